/*
 * Returns to AIR whether the calling context's full-screen video is loaded, read from its
 * isFadReady flag.
 */
package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.gdt.GDTExtension;

public class IsFullScreenVideoReadyFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);
        return toFREObject(GDTExtension.context.isFadReady);
    }
}
