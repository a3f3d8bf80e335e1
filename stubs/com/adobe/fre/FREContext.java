// Stand-in for the Adobe AIR runtime's FREContext: holds the activity that the host hands it and
// passes status events on to the host.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

    /** The host's side: receives every status event that a context dispatches. */
    public interface Host {
        void onStatusEvent(FREContext context, String code, String level);
    }

    public static Host host;

    private Activity activity;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /** Called by the host, as the AIR runtime hands each context its activity. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * This stub calls the host at once, on the calling thread, whereas AIR delivers status events
     * asynchronously.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        Host current = host;
        if (current != null) {
            current.onStatusEvent(this, code, level);
        }
    }
}
