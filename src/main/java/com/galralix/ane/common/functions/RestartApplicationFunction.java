package com.galralix.ane.common.functions;

import android.content.Intent;
import android.os.Process;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

/**
 * Starts the app again from its launch activity in a cleared task, then ends this process.
 */
public class RestartApplicationFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK with CLEAR_TASK removes the task's current activities, so the launch activity
        // starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The process is killed after the start request is sent, so the AIR side never receives
        // this call's return value.
        Process.killProcess(Process.myPid());
        return null;
    }
}
