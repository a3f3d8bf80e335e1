/*
 * Reads the display cutout from the AIR activity's root window insets and returns its first
 * bounding rectangle to AIR as a four-element array.
 */
package com.galralix.ane.common.functions;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

/**
 * The display cutout's bounding rectangle as [left, top, right, bottom] in pixels, or null where
 * the AIR activity's window has none.
 */
public class GetNotchRectFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        // The cutout API starts at API 28, so older systems get null.
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        // Root insets are null until the decor view is attached, which also yields null.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null || cutout.getBoundingRects().isEmpty()) {
            return null;
        }
        // When there are several cutouts, only the first rectangle is returned.
        Rect rect = cutout.getBoundingRects().get(0);
        int[] sides = {rect.left, rect.top, rect.right, rect.bottom};
        try {
            // Elements follow the sides array: a notch at (400,0)-(680,80) gives [400, 0, 680,
            // 80].
            FREArray result = FREArray.newArray(sides.length);
            for (int i = 0; i < sides.length; i++) {
                result.setObjectAt(i, FREObject.newObject(sides[i]));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
