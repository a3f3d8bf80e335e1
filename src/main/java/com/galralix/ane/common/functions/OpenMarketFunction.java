package com.galralix.ane.common.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.common.AppMarketUtils;

/**
 * args: package name, fallback web URL, whether to open Google Play.
 */
public class OpenMarketFunction extends BaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        super.call(freContext, args);
        // All three arguments must be passed; an unreadable one becomes null or false.
        AppMarketUtils.gotoMarket(activity, getStringFromFREObject(args[0]), getStringFromFREObject(args[1]),
            getBooleanFromFREObject(args[2]));
        return null;
    }
}
