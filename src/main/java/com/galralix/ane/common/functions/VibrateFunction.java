/*
 * Vibrates the device once for the requested time, choosing the vibration API by Android version.
 */
package com.galralix.ane.common.functions;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

/**
 * args[0] is the duration in milliseconds.
 */
public class VibrateFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        // An argument that cannot be read gives 0 ms.
        int milliseconds = getIntFromFREObject(args[0]);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26; older systems use the plain duration overload.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
        return null;
    }
}
