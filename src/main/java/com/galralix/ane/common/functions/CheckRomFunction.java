package com.galralix.ane.common.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.common.RomUtils;

/**
 * args[0] is a ROM name such as "MIUI"; case does not matter.
 */
public class CheckRomFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        // An unreadable argument becomes null, and the comparison with null gives false.
        return toFREObject(RomUtils.check(getStringFromFREObject(args[0])));
    }
}
