/*
 * Returns the ROM version from RomUtils to AIR as a string, or the build's display id when no
 * known ROM matches.
 */
package com.galralix.ane.common.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.common.RomUtils;

public class GetRomVersionFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        return toFREObject(RomUtils.getVersion());
    }
}
