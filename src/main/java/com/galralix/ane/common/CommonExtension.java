/*
 * Entry point of an Adobe AIR native extension. It keeps the single live context in a static field
 * that the function classes use to send status events back to ActionScript.
 */
package com.galralix.ane.common;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CommonExtension implements FREExtension {
    
    public static CommonExtensionContext context;
    
    @Override
    public void initialize() {

    }
    
    @Override
    public FREContext createContext(String contextType) {
        CommonExtension.context = new CommonExtensionContext();
        return CommonExtension.context;
    }
    
    @Override
    public void dispose() {
        CommonExtension.context = null;
    }

    /**
     * Does nothing once the context is disposed, so late dialog clicks are dropped.
     */
    public static void dispatchStatusEventAsync(String code, String level) {
        if (CommonExtension.context != null) {
            CommonExtension.context.dispatchStatusEventAsync(code, level);
        }
    }
}
