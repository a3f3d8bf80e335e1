/*
 * Base class for the gdt extension's functions. call stores the calling context in GDTExtension's
 * static field, from which subclasses then read their ad state, and caches that context's
 * activity. The helpers turn a failed conversion into null after printing it.
 */
package com.galralix.ane.gdt.functions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.galralix.ane.gdt.GDTExtension;
import com.galralix.ane.gdt.GDTExtensionContext;

public class BaseFunction implements FREFunction {

    protected Activity activity;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Subclasses call this first so the ad state and events belong to the latest caller.
        GDTExtension.context = (GDTExtensionContext) context;
        // Set on every call, for subclasses that show ads on the AIR activity.
        activity = context.getActivity();
        return null;
    }

    protected String getStringFromFREObject(FREObject freObject) {
        try {
            return freObject.getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected FREObject toFREObject(boolean value) {
        try {
            return FREObject.newObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
