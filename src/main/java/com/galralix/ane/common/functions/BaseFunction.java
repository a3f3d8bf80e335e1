/*
 * Base class for the common extension's functions. call stores the calling context in
 * CommonExtension's static field and caches that context's activity for the subclass. The helpers
 * convert between FREObject and Java values, printing any failure and returning a default instead
 * of throwing.
 */
package com.galralix.ane.common.functions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.galralix.ane.common.CommonExtension;
import com.galralix.ane.common.CommonExtensionContext;

public class BaseFunction implements FREFunction {

    protected Activity activity;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Subclasses call this first so events go to the context of the latest call.
        CommonExtension.context = (CommonExtensionContext) context;
        // Set again on every call, so a subclass uses the activity of the context that made the
        // current call.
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

    /**
     * A value that cannot be read as an int becomes 0, which callers cannot tell apart from a real
     * 0.
     */
    protected int getIntFromFREObject(FREObject freObject) {
        try {
            return freObject.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a boxed false when the value cannot be read as a boolean.
     */
    protected Boolean getBooleanFromFREObject(FREObject freObject) {
        try {
            return freObject.getAsBool();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected FREObject toFREObject(Object value) {
        try {
            if (value instanceof Boolean) {
                return FREObject.newObject((Boolean) value);
            }
            if (value instanceof Integer) {
                return FREObject.newObject((Integer) value);
            }
            // Anything that is not a Boolean or an Integer is cast to String. A Double, for
            // instance, throws ClassCastException, which is caught and yields null.
            return FREObject.newObject((String) value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
