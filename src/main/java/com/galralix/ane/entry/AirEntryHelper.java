/*
 * Static helpers for the launch screen. They read JSON and images from the assets, look up
 * resource ids by name, keep strings in one private preferences file, fetch a body over HTTP and
 * call init on classes a config names. Each loader catches its own exceptions, prints them and
 * returns null, so callers check for null instead of handling errors.
 */
package com.galralix.ane.entry;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Assets, resources, preferences and the network for the launch screen.
 */
public class AirEntryHelper {

    /**
     * The name of the preferences file that getDataByString and saveString share.
     */
    private static final String PREFS = "airentry";

    /** The asset parsed as JSON, or null. */
    public static JSONObject loadJSONFromAsset(Context context, String name) {
        try {
            // read consumes and closes the asset stream before the text is parsed.
            return new JSONObject(read(context.getAssets().open(name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getIdR(Context context, String name) {
        // Returns 0 when no id of that name exists in the app's package.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutR(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Calls the static init(Activity, JSONObject, FrameLayout) of each class named in the array
     * under key; a class that fails is skipped.
     */
    public static void initClassList(Activity activity, JSONObject json, String key, FrameLayout container) {
        // A null config, or a key that is missing or not an array, means there is nothing to
        // initialise.
        JSONArray names = json == null ? null : json.optJSONArray(key);
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            try {
                // init must be static, since invoke gets a null receiver; each class receives the
                // whole config object and the container.
                Class.forName(names.getString(i))
                    .getMethod("init", Activity.class, JSONObject.class, FrameLayout.class)
                    .invoke(null, activity, json, container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The asset image, or null. */
    public static Bitmap getBitmap(Context context, String path) {
        // A null path returns null without touching the assets.
        if (path == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        // The true flag asks for filtered scaling. The aspect ratio is not kept, so width and
        // height alone set the shape.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String getDataByString(Context context, String key) {
        // Returns null when the key was never saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes asynchronously, so the call returns before the value reaches disk, though a
        // later read in this process already sees it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The body of an HTTP GET, or null on any failure. */
    public static String loadJSONFromNet(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading are each limited to 3000 ms, so a stalled server ends in null
            // instead of hanging.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try {
                // Any status other than 200 returns null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return read(connection.getInputStream());
                }
            } finally {
                // Disconnects in every case, including after the body has been read.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8, whatever the server declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
