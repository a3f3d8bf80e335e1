/*
 * Builds a mailto intent from the three string arguments and asks Android to open a mail composer
 * from the AIR activity.
 */
package com.galralix.ane.common.functions;

import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

/**
 * args: address, subject, body.
 */
public class OpenEmailFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        // ACTION_SENDTO with a mailto: URI matches only apps that handle the mailto scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getStringFromFREObject(args[0])));
        intent.putExtra(Intent.EXTRA_SUBJECT, getStringFromFREObject(args[1]));
        intent.putExtra(Intent.EXTRA_TEXT, getStringFromFREObject(args[2]));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // No mail app is installed.
            e.printStackTrace();
        }
        // The function gives AIR nothing back, whether or not a mail app opened.
        return null;
    }
}
