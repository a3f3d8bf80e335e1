// Stand-in for the Adobe AIR runtime's FREArray: a real list of FREObject elements.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FREArray extends FREObject {

    private final List<FREObject> elements;

    private FREArray(int length) {
        super(null);
        elements = new ArrayList<FREObject>(Arrays.asList(new FREObject[length]));
    }

    public static FREArray newArray(int length) throws FREWrongThreadException {
        return new FREArray(length);
    }

    public long getLength() {
        return elements.size();
    }

    public FREObject getObjectAt(long index) {
        return elements.get((int) index);
    }

    public void setObjectAt(long index, FREObject element) {
        elements.set((int) index, element);
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
