/*
 * Configures the Umeng analytics SDK once per process from a JSON parameter object. The static
 * init creates a single instance on its first call, which reads the app key and channel and starts
 * the SDK in automatic page collection mode. Later calls do nothing.
 */
package com.galralix.ane.umeng;

import android.app.Activity;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

public class InitManager {
	
	private static InitManager instance;
	
	private String appkey = null;
	private String channel = "myunkonw";

	public static void  init(Activity activity, JSONObject params, FrameLayout container) {
		
		// The instance is assigned before initUmeng runs, so a call without a key still counts as
		// initialized, and a later call that has one is ignored.
		if(instance == null){
			instance = new InitManager();
			instance.initUmeng(activity, params, container);
		}
	}
	

	private void initUmeng(Activity activity, JSONObject params, FrameLayout container) {

        try{
            if (params.has("umengkey")) {
                appkey = params.getString("umengkey");
            }

            if (params.has("channel")) {
                channel = params.getString("channel");
            }
        } catch(JSONException e){
            e.printStackTrace();
        }

		if(appkey == null) {
			return;
		}
		
		// 在此处调用基础组件包提供的初始化函数
		UMConfigure.preInit(activity.getApplicationContext(), appkey, channel);
		UMConfigure.init(activity.getApplicationContext(), appkey, channel,
		                        UMConfigure.DEVICE_TYPE_PHONE, null);

		// 选用AUTO页面采集模式
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

	}
}
