/*
 * Context for the AIR native extension that maps each name the ActionScript side calls to the Java
 * function object that handles it. The runtime reads this table through getFunctions. dispose
 * clears the static context held by CommonExtension, which stops status events.
 */
package com.galralix.ane.common;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.galralix.ane.common.functions.CheckNetFunction;
import com.galralix.ane.common.functions.CheckPermissionFunction;
import com.galralix.ane.common.functions.CheckRomFunction;
import com.galralix.ane.common.functions.GetNotchRectFunction;
import com.galralix.ane.common.functions.GetRomFunction;
import com.galralix.ane.common.functions.GetRomVersionFunction;
import com.galralix.ane.common.functions.GetStatusBarHeightFunction;
import com.galralix.ane.common.functions.InitCommonFunction;
import com.galralix.ane.common.functions.OpenEmailFunction;
import com.galralix.ane.common.functions.OpenFullScreenModelFunction;
import com.galralix.ane.common.functions.OpenMarketFunction;
import com.galralix.ane.common.functions.OpenSettingFunction;
import com.galralix.ane.common.functions.RequestPermissionFunction;
import com.galralix.ane.common.functions.RestartApplicationFunction;
import com.galralix.ane.common.functions.ShowAlertDialogFunction;
import com.galralix.ane.common.functions.VibrateFunction;

import java.util.HashMap;
import java.util.Map;

public class CommonExtensionContext extends FREContext {

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map with new function instances is built on every call, so no function state is
        // shared between calls.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
        // The keys must match the names used on the ActionScript side exactly, since a name that
        // is not in the map cannot be called.
        functions.put("InitCommonANE", new InitCommonFunction());
        functions.put("OpenFullScreenModel", new OpenFullScreenModelFunction());
        functions.put("CheckNet", new CheckNetFunction());
        functions.put("CheckRom", new CheckRomFunction());
        functions.put("GetRom", new GetRomFunction());
        functions.put("GetRomVersion", new GetRomVersionFunction());
        functions.put("GetStatusBarHeight", new GetStatusBarHeightFunction());
        functions.put("GetNotchRect", new GetNotchRectFunction());
        functions.put("OpenMarket", new OpenMarketFunction());
        functions.put("OpenEmail", new OpenEmailFunction());
        functions.put("Vibrate", new VibrateFunction());
        functions.put("RequestPermission", new RequestPermissionFunction());
        functions.put("CheckPermission", new CheckPermissionFunction());
        functions.put("OpenSetting", new OpenSettingFunction());
        functions.put("ShowAlertDialog", new ShowAlertDialogFunction());
        functions.put("RestartApplication", new RestartApplicationFunction());
        return functions;
    }

    @Override
    public void dispose() {
        // This clears the same static field that CommonExtension.dispose clears, so either path
        // stops events.
        CommonExtension.context = null;
    }
}
