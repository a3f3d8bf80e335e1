package com.galralix.ane.common.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

/**
 * Binds the calling context for the extension's events; BaseFunction does the binding.
 */
public class InitCommonFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        // Always returns null; the call matters only for the binding.
        return super.call(freContext, args);
    }
}
