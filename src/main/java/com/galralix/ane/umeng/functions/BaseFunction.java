/*
 * Base class for the extension's native functions. call records the incoming context as the shared
 * UMengExtension.context and returns null. The protected helpers convert FREObject values and
 * arrays into Java strings, numbers, lists and Bundles. Each helper catches exceptions, prints the
 * trace and returns a fallback of null, 0 or false instead of throwing, so callers must expect
 * these defaults.
 */
package com.galralix.ane.umeng.functions;

import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.galralix.ane.umeng.UMengContext;
import com.galralix.ane.umeng.UMengExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BaseFunction implements FREFunction {

	/**
	 * Type codes read from the valueTypes array in getBundleFromFREArrays; an entry with any other
	 * code is left out of the bundle.
	 */
	public static final int TYPE_STRING = 0;
	public static final int TYPE_INT = 1;
	public static final int TYPE_BOOL = 2;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// A subclass that calls super.call makes this context the one used later by
		// UMengExtension.dispatchStatusEventAsync.
		UMengExtension.context = (UMengContext) context;

		return null;
	}

    protected String getStringProperty(FREObject freObject, String propName) {
        try {
            FREObject prop = freObject.getProperty(propName);
            // A missing property and a failed conversion both give null, so the two cannot be told
            // apart.
            return prop == null ? null : getStringFromFREObject(prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected int getIntProperty(FREObject freObject, String propName) {
        try {
            FREObject prop = freObject.getProperty(propName);
            // An absent or unreadable value comes back as 0, the same as a real zero.
            return prop == null ? 0 : getIntFromFREObject(prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected List<String> getStringListProperty(FREObject freObject, String propName) {
        try {
            // A property that is not an array fails the cast, lands in the catch and returns null.
            FREArray prop = (FREArray) freObject.getProperty(propName);
            return prop == null ? null : getListOfStringFromFREArray(prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected FREArray getFREArrayFromSet(Set<String> set) {
        try {
            FREArray result = FREArray.newArray(set.size());

            // FREArray indexes are long; the element order follows the set's own iterator, so a
            // HashSet gives no fixed order.
            long i = 0;
            for (String s : set) {
                result.setObjectAt(i++, FREObject.newObject(s));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Declared as a boxed Boolean, but this method never returns null; any failure gives
        // false.
        return false;
    }

    protected List<String> getListOfStringFromFREArray(FREArray freArray) {
        try {
            List<String> list = new ArrayList<String>();
            // If getObjectAt throws, that element is skipped, but a failed string conversion adds
            // null, so the list can hold nulls.
            for (long i = 0; i < freArray.getLength(); i++) {
                try {
                    list.add(getStringFromFREObject(freArray.getObjectAt(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected List<Integer> getListOfIntegerFromFREArray(FREArray freArray) {
        try {
            List<Integer> list = new ArrayList<Integer>();
            for (long i = 0; i < freArray.getLength(); i++) {
                try {
                    // An element that cannot be read as an int is stored as 0 rather than skipped.
                    list.add(getIntFromFREObject(freArray.getObjectAt(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected Bundle getBundleOfStringFromFREArrays(FREArray keys, FREArray values) {
        try {
            Bundle bundle = new Bundle();
            // Extra entries in the longer array are ignored; for example, 3 keys and 2 values give
            // 2 pairs.
            long length = Math.min(keys.getLength(), values.getLength());

            for (long i = 0; i < length; i++) {
                try {
                    String key = getStringFromFREObject(keys.getObjectAt(i));
                    String value = getStringFromFREObject(values.getObjectAt(i));
                    // A repeated key keeps only the last value put for it.
                    bundle.putString(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected Bundle getBundleFromFREArrays(FREArray keys, FREArray valueTypes, FREArray values) {
        try {
            Bundle bundle = new Bundle();
            long length = keys.getLength();

            // The exception thrown here is caught by the outer handler below, so mismatched
            // lengths yield null rather than a partial bundle.
            if (length != valueTypes.getLength() || length != values.getLength()) {
                throw new IllegalArgumentException("Wrong input arrays length!");
            }

            for (long i = 0; i < length; i++) {
                try {
                    String key = getStringFromFREObject(keys.getObjectAt(i));
                    // A failed type read returns 0, which matches TYPE_STRING, so the value is
                    // then read as a string.
                    int type = getIntFromFREObject(valueTypes.getObjectAt(i));
                    FREObject valueFre = values.getObjectAt(i);

                    // An unknown type code matches no case and adds nothing for that key.
                    switch (type) {
                        case TYPE_STRING:
                            // These getAs calls throw on a type mismatch, unlike the helpers
                            // above; the inner catch then drops only this entry.
                            bundle.putString(key, valueFre.getAsString());
                            break;
                        case TYPE_INT:
                            bundle.putInt(key, valueFre.getAsInt());
                            break;
                        case TYPE_BOOL:
                            bundle.putBoolean(key, valueFre.getAsBool());
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bundle;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
