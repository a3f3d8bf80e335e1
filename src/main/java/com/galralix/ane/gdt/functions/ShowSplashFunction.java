/*
 * Starts the gdt SplashActivity from the AIR activity, passing along the splash id held by the
 * calling context.
 */
package com.galralix.ane.gdt.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.gdt.GDTExtension;
import com.galralix.ane.gdt.SplashActivity;

/**
 * Opens the stand-alone splash screen with the splash id that initGdt stored.
 */
public class ShowSplashFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);
        Intent intent = new Intent(activity, SplashActivity.class);
        // The gdtSplashId extra carries the id from the context that made this call, since
        // super.call has just rebound GDTExtension.context.
        intent.putExtra("gdtSplashId", GDTExtension.context.getSplashId());
        activity.startActivity(intent);
        return null;
    }
}
