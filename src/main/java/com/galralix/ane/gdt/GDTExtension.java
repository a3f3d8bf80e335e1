/*
 * Creates the extension context, keeps it in a static field so ad listeners anywhere can reach it,
 * and forwards status events through it, dropping them while no context exists.
 */
package com.galralix.ane.gdt;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GDTExtension implements FREExtension {
    public static GDTExtensionContext context;

    public FREContext createContext(String contextType) {
        context = new GDTExtensionContext();
        return context;
    }

    public void dispose() {
        context = null;
    }

    public void initialize() {
    }

    public static void dispatchStatusEventAsync(String eventCode, String data) {
        if (context != null) {
            context.dispatchStatusEventAsync(eventCode, data);
        }
    }
}
