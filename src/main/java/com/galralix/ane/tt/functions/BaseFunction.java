/*
 * Base class for the tt extension's functions. call stores the calling context in TTAdExtension's
 * static field, which holds the ad state that subclasses and SDK callbacks read. The helpers
 * convert FREObject arguments, printing any failure and returning a default. Unlike the other
 * extensions' bases, it keeps no activity, so subclasses take it from the context.
 */
package com.galralix.ane.tt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.galralix.ane.tt.TTAdContext;
import com.galralix.ane.tt.TTAdExtension;

public class BaseFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Subclasses call this first so the ad state and events belong to the latest caller.
        TTAdExtension.context = (TTAdContext) context;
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

    /**
     * A value that cannot be read gives 0.0, just as the int helper gives 0 and the boolean helper
     * gives false.
     */
    protected double getDoubleFromFREObject(FREObject freObject) {
        try {
            return freObject.getAsDouble();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected int getIntFromFREObject(FREObject freObject) {
        try {
            return freObject.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected Boolean getBooleanFromFREObject(FREObject freObject) {
        try {
            return freObject.getAsBool();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the boolean cannot be wrapped.
     */
    protected FREObject toFREObject(boolean value) {
        try {
            return FREObject.newObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
