package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.gdt.GDTExtension;

/**
 * Shows the cached rewarded video; does nothing until it is ready.
 */
public class ShowRewardedVideoFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);
        // When the flag is unset the call returns null and sends no event.
        if (GDTExtension.context.isRadReady) {
            GDTExtension.context.rad.showAD();
        }
        return null;
    }
}
