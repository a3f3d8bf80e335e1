// Stand-in for the Adobe AIR runtime's FREObject: holds a real string, int, double or boolean value
// and named properties; reading it as another type throws FRETypeMismatchException.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject {

    private final Object value;
    private final Map<String, FREObject> properties = new HashMap<String, FREObject>();

    protected FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(double value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public String getAsString() throws FRETypeMismatchException {
        return as(String.class);
    }

    public int getAsInt() throws FRETypeMismatchException {
        return as(Integer.class);
    }

    /** An int reads as a double too, as ActionScript numbers do. */
    public double getAsDouble() throws FRETypeMismatchException {
        return value instanceof Integer ? (Integer) value : as(Double.class);
    }

    public boolean getAsBool() throws FRETypeMismatchException {
        return as(Boolean.class);
    }

    /** Null where the object has no such property. */
    public FREObject getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, FREObject property) {
        properties.put(name, property);
    }

    private <T> T as(Class<T> type) throws FRETypeMismatchException {
        if (!type.isInstance(value)) {
            throw new FRETypeMismatchException(value + " is not a " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
