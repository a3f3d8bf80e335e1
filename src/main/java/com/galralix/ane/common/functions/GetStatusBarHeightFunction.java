package com.galralix.ane.common.functions;

import android.content.res.Resources;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

/**
 * The status bar's height in pixels, 0 where the system does not say.
 */
public class GetStatusBarHeightFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the dimen does not exist, and that maps to a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return toFREObject(id > 0 ? resources.getDimensionPixelSize(id) : 0);
    }
}
