/*
 * Returns the package name of the given Android context.
 */
package com.galralix.ane.common;

import android.content.Context;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
