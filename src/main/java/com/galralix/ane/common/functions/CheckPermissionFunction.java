/*
 * Reports whether one named runtime permission is currently granted, as an ActionScript Boolean.
 * Below API 23 it always answers true, and if any call fails it returns null.
 */
package com.galralix.ane.common.functions;

import android.content.pm.PackageManager;
import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

public class CheckPermissionFunction extends BaseFunction {
    
    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return FREObject.newObject(true);
            }
            
            String cmd = getStringFromFREObject(args[0]);
            
            return FREObject.newObject(freContext.getActivity().checkSelfPermission(cmd) == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
        }
        
        return null;
    }
}
