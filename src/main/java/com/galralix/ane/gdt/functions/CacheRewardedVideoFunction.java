/*
 * Creates one rewarded-video ad and starts loading it, but only when a rewarded position ID is set
 * and no ad object is held yet. The ad is stored on the shared extension context with its ready
 * flag cleared. The listener turns each SDK callback into a status event for the ActionScript
 * side. onVideoCached sets the ready flag, while close and error release the held ad through
 * destroyRad, so the next call builds a new one.
 */
package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.galralix.ane.gdt.GDTExtension;
import com.galralix.ane.gdt.StrUtils;

import java.util.Map;

public class CacheRewardedVideoFunction extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		
		String radId = GDTExtension.context.getRadId();
		RewardVideoAD rad = GDTExtension.context.rad;
		
		// While an ad is held, calls do nothing; only the close and error callbacks clear it and
		// allow a reload.
		if(radId != null && rad == null) {
			rad = new RewardVideoAD(activity, radId, adListener);
			rad.loadAD();
			
			GDTExtension.context.rad = rad;
			// Ready stays false until onVideoCached fires for this ad.
			GDTExtension.context.isRadReady = false;
		}
		
		return null;
	}
	
	/**
	 * 激励视频功能监听器
	 */
	private RewardVideoADListener adListener = new RewardVideoADListener() {

		@Override
		public void onADClick() {
			GDTExtension.dispatchStatusEventAsync("onRewardVideoClicked", "");
		}
		

		@Override
		public void onADClose() {
			// 由于激励视频Extension端需要保持sdk的引用判定，所以当视频播放完毕后，要销毁掉。重新点击会重新创建。
			GDTExtension.context.destroyRad();
			GDTExtension.dispatchStatusEventAsync("onRewardVideoClosed", "");
		}



		@Override
		public void onADExpose() {
			GDTExtension.dispatchStatusEventAsync("onRewardVideoExposure", "");
		}

		@Override
		public void onADLoad() {
			GDTExtension.dispatchStatusEventAsync("onRewardVideoReceive", "");
		}

		@Override
		public void onADShow() {
			GDTExtension.dispatchStatusEventAsync("onRewardVideoShow", "");
		}

		@Override
		public void onError(AdError error) {
			// 由于激励视频Extension端需要保持sdk的引用判定，所以当视频出错后，要销毁掉。重新点击会重新创建。
			GDTExtension.context.destroyRad();
			GDTExtension.dispatchStatusEventAsync("onRewardVideoLoadFail", 
					StrUtils.msgToStr(error.getErrorCode(), error.getErrorMsg()));
		}
		

		@Override
		public void onVideoCached() {
			GDTExtension.context.isRadReady = true;
			GDTExtension.dispatchStatusEventAsync("onRewardVideoCached", "");
		}

		@Override
		public void onVideoComplete() {
			GDTExtension.dispatchStatusEventAsync("onRewardVideoComplete", "");
		}

		@Override
		public void onReward(Map<String, Object> rewardInfo) {
			GDTExtension.dispatchStatusEventAsync("onRewardVideoRewarded", "");
		}
	};

}
