/*
 * Sets layout and system UI flags on the AIR activity's window. The cutout mode is applied first,
 * and only from API 28; the system UI flags are then added on top of the current ones.
 */
package com.galralix.ane.common.functions;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

/**
 * Puts the AIR activity in immersive full screen, drawing into the display cutout as the launch
 * screen does.
 */
public class OpenFullScreenModelFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the content extend into a cutout on the short edges of the screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        View decorView = window.getDecorView();
        // ORing with the current flags keeps any that were already set. IMMERSIVE_STICKY lets the
        // bars reappear briefly on a swipe and then hide again.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        return null;
    }
}
