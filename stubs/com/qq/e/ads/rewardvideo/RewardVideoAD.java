// Stand-in for the GDT ad SDK's rewarded video: a load with a position id fills on the main
// looper, an empty id gets onError; showAD puts up a placeholder, the video completes and rewards
// after a short play, and its Close button reports onADClose.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.load(posId, () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(AdError.noPosId()));
    }

    public void showAD() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdPlaceholder.show((Activity) context, Color.rgb(200, 120, 0), "Close", new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
        listener.onADShow();
        listener.onADExpose();
        AdPlaceholder.later(AdPlaceholder.PLAY_MILLIS, new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<String, Object>();
                reward.put("transId", posId);
                listener.onReward(reward);
            }
        });
    }
}
