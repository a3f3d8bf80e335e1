/*
 * Requests any of the given comma-separated runtime permissions that are not yet granted. The
 * result comes back later through the activity's permission callback, so the function itself
 * returns null.
 */
package com.galralix.ane.common.functions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionFunction extends BaseFunction {
    
    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        try {
            // Below API 23, permissions are granted at install time, so no request is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return FREObject.newObject(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String cmd = getStringFromFREObject(args[0]);
        
        // For example, "A,B" becomes two names. The text is not trimmed, so a space after a comma
        // becomes part of the next name.
        String[] permissions = cmd.split(",");
        
        List<String> requestPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            try {
                // A name that throws here is skipped and the rest are still checked.
                int checkResult = activity.checkSelfPermission(permission);
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(permission);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if (requestPermissions.size() > 0) {
            String[] requestPermission = new String[requestPermissions.size()];
            requestPermissions.toArray(requestPermission);
            // The process uid is passed as the request code, so a permission result handler must
            // compare against the same value.
            activity.requestPermissions(requestPermission, Process.myUid());
        }
        
        return null;
    }
}
