package com.galralix.ane.gdt;

public class StrUtils {

    /**
     * The payload of a failure event, e.g. "4001,no ad".
     */
    public static String msgToStr(int code, String msg) {
        // msg may contain commas itself; only the first comma follows the code.
        return code + "," + msg;
    }
}
