/*
 * Exposes two functions to AIR, isSplashDismissed and dismissSplash, whose answers come from
 * static fields set elsewhere. Status events are forwarded through the most recently created
 * context. createContext stores its context in the static field that dispatchStatusEventAsync
 * reads, and disposing either the context or the extension clears that field, after which events
 * are dropped.
 */
package com.galralix.ane.entry;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets the AIR side learn whether the launch screen is gone and dismiss it once the ads allow it;
 * SplashActivity keeps the static state up to date.
 */
public class AirEntryExtension implements FREExtension {

    /**
     * Holds only the latest context; a second createContext replaces the first.
     */
    public static FREContext context;

    public static Activity splashActivity;
    /**
     * Starts false, so dismissSplash does nothing until another class allows it.
     */
    public static boolean canDismissSplash = false;
    public static boolean isSplashDismissed = false;

    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String contextType) {
        context = new FREContext() {
            @Override
            public Map<String, FREFunction> getFunctions() {
                // A fresh map is built each time getFunctions is called.
                Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
                functions.put("isSplashDismissed", new FREFunction() {
                    @Override
                    public FREObject call(FREContext ctx, FREObject[] args) {
                        try {
                            return FREObject.newObject(isSplashDismissed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
                functions.put("dismissSplash", new FREFunction() {
                    @Override
                    public FREObject call(FREContext ctx, FREObject[] args) {
                        // finish runs only when dismissal is allowed, the splash exists and it is
                        // not already finishing, so repeated calls do nothing extra.
                        if (canDismissSplash && splashActivity != null && !splashActivity.isFinishing()) {
                            splashActivity.finish();
                        }
                        return null;
                    }
                });
                return functions;
            }

            @Override
            public void dispose() {
                context = null;
            }
        };
        return context;
    }

    @Override
    public void dispose() {
        context = null;
    }

    public static void dispatchStatusEventAsync(String code, String level) {
        // Reads the field into a local first, so a dispose between the check and the call cannot
        // make it null while it is in use.
        FREContext current = context;
        if (current != null) {
            current.dispatchStatusEventAsync(code, level);
        }
    }
}
