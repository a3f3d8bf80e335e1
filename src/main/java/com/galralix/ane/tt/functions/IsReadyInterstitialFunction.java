/*
 * Returns the shared context's interstitialReady flag as an FREObject, so ActionScript can poll it
 * before calling the matching show function.
 */
package com.galralix.ane.tt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.tt.TTAdExtension;

public class IsReadyInterstitialFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        super.call(context, args);
        return toFREObject(TTAdExtension.context.interstitialReady);
    }
}
