/*
 * Holds the per-context state of the ad extension: position IDs for five ad kinds, the banner
 * container and view, the loaded ad objects, and ready and loading flags for interstitial, reward
 * and full-screen video. getFunctions maps ActionScript function names to function objects, which
 * read and update this state through the static TTAdExtension.context. setKey stores all the IDs
 * in one call, and the getters read them back.
 */
package com.galralix.ane.tt;

import android.view.View;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galralix.ane.tt.functions.CacheFullScreenVideoFunction;
import com.galralix.ane.tt.functions.CacheInterstitialFunction;
import com.galralix.ane.tt.functions.CacheRewardVideoFunction;
import com.galralix.ane.tt.functions.HideBannerFunction;
import com.galralix.ane.tt.functions.InitFunction;
import com.galralix.ane.tt.functions.IsReadyFullScreenVideoFunction;
import com.galralix.ane.tt.functions.IsReadyInterstitialFunction;
import com.galralix.ane.tt.functions.IsReadyRewardVideoFunction;
import com.galralix.ane.tt.functions.ShowBannerFunction;
import com.galralix.ane.tt.functions.ShowFullScreenVideoFunction;
import com.galralix.ane.tt.functions.ShowInterstitialFunction;
import com.galralix.ane.tt.functions.ShowRewardVideoFunction;
import com.galralix.ane.tt.functions.ShowSplashFunction;

import java.util.HashMap;
import java.util.Map;

public class TTAdContext extends FREContext {
	
	private String splashId; 
	private String bannerId; 
	private String interstitialId; 
	private String rewardVideoId; 
	private String fullVideoId; 
	
	
	/**
	 * Parent layout of the banner; hideBanner clears it whenever bannerView is non-null, so it
	 * must be set by then.
	 */
	public RelativeLayout TTContainer = null;
	
	public View bannerView = null;
	
	public TTNativeExpressAd bannerTTAd = null;
	
	public TTNativeExpressAd interstitalTTAd = null;
	
	public TTRewardVideoAd mttRewardVideoAd = null;
	public TTFullScreenVideoAd mttFullVideoAd = null;
	
	public boolean bannerIsInit = false;
	public boolean interstitialReady = false;
	public boolean rewardVideoReady = false;
	public boolean fullVideoReady = false;
	public boolean fullVideoLoading = false;
	public boolean interstitialLoading = false;
	public boolean rewardVideoLoading = false;
	
	@Override
	public void dispose() {
		// Clears the static reference, so dispatchStatusEventAsync stops sending to this disposed
		// context.
		TTAdExtension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Each call builds a new map of new function objects; every key is the name that
		// ActionScript uses to call that function.
		Map<String, FREFunction> map = new HashMap<String, FREFunction>();
		map.put("initTT", new InitFunction());
		map.put("TTShowSplash", new ShowSplashFunction());
		map.put("TTShowBanner", new ShowBannerFunction());
		map.put("TTCloseBanner", new HideBannerFunction());
		map.put("TTCacheInterstitial", new CacheInterstitialFunction());
		map.put("TTShowInterstitial", new ShowInterstitialFunction());
		map.put("TTIsInterstitialReady", new IsReadyInterstitialFunction());
		map.put("TTCacheRewardVideo", new CacheRewardVideoFunction());
		map.put("TTShowRewardVideo", new ShowRewardVideoFunction());
		map.put("TTIsRewardVideoReady", new IsReadyRewardVideoFunction());
		map.put("TTCacheFullVideo", new CacheFullScreenVideoFunction());
		map.put("TTShowFullVideo", new ShowFullScreenVideoFunction());
		map.put("TTIsFullVideoReady", new IsReadyFullScreenVideoFunction());
		
		
		return map;
	}
	
	/**
	 * 保存各个广告的占位ID
	 * @param splashId
	 * @param bannerId
	 * @param interstitialId
	 * @param rewardId
	 * @param fullVideoId
	 */
	public void setKey(String splashId, String bannerId, String interstitialId, String rewardId, String fullVideoId) {
		// Each call replaces all five IDs, and any of them may be null.
		this.splashId = splashId;
		this.bannerId = bannerId;
		this.interstitialId = interstitialId;
		this.rewardVideoId = rewardId;
		this.fullVideoId = fullVideoId;
	}
	
	/**
	 * Destroys the banner ad and clears the container, resetting both fields so that a second call
	 * does nothing.
	 */
	public void hideBanner(){
		if(bannerTTAd != null){
			bannerTTAd.destroy();
			bannerTTAd = null;
		}
		if(bannerView != null) {
			// Removes every child of TTContainer, not only bannerView.
			TTContainer.removeAllViews();
			bannerView = null;
		}
	}

	/**
	 * These getters return null until setKey has run.
	 */
	public String getSplashId() {
		return splashId;
	}

	public String getBannerId() {
		return bannerId;
	}

	public String getInterstitialId() {
		return interstitialId;
	}

	public String getRewardVideoId() {
		return rewardVideoId;
	}

	public String getFullVideoId() {
		return fullVideoId;
	}
}
