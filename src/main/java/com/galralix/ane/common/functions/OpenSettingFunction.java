/*
 * Opens the system's application details page for the AIR activity's package.
 */
package com.galralix.ane.common.functions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

/**
 * Opens this app's details page in the system settings.
 */
public class OpenSettingFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        // The URI has the form package:NAME, and that name selects which app's page is shown.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        return null;
    }
}
