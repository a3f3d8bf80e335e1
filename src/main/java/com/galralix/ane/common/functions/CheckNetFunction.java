/*
 * Tells AIR, as a boolean, whether the device has an active network that is connected.
 */
package com.galralix.ane.common.functions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

public class CheckNetFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null, so the result is false.
        return toFREObject(info != null && info.isConnected());
    }
}
