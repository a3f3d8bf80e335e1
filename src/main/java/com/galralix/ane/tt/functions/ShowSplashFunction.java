/*
 * Starts SplashActivity with the stored splash id, plus optional express settings taken from the
 * ActionScript arguments.
 */
package com.galralix.ane.tt.functions;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.tt.SplashActivity;
import com.galralix.ane.tt.TTAdExtension;

/**
 * Opens the stand-alone splash screen with the stored splash id; optional args: isExpress, then
 * the express view's width and height.
 */
public class ShowSplashFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);
        Activity activity = context.getActivity();
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("splashID", TTAdExtension.context.getSplashId());
        // With one or two arguments only isExpress is sent. The width and height extras are added
        // only when at least three arguments are given.
        if (args.length > 0) {
            intent.putExtra("isExpress", getBooleanFromFREObject(args[0]).booleanValue());
        }
        if (args.length > 2) {
            // The sizes are read as ints, so the activity gets whole numbers, not the doubles that
            // other functions read.
            intent.putExtra("expressViewWidth", getIntFromFREObject(args[1]));
            intent.putExtra("expressViewHeight", getIntFromFREObject(args[2]));
        }
        activity.startActivity(intent);
        return null;
    }
}
