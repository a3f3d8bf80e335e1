/*
 * Base for the Robolectric tests. Before each test it shortens AdPlaceholder.loadMillis, routes
 * every status event into the events list as code:level, and builds a fresh Activity that serves
 * as the AIR activity. Its helpers create extension contexts bound to that activity, call
 * functions by name with converted arguments, advance the main looper, read started intents, and
 * click dialog buttons.
 */
package com.galralix.ane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

/** Plays the AIR host: an AIR activity, contexts made by the extensions, and the status events. */
@RunWith(RobolectricTestRunner.class)
public abstract class AneTestCase {

    protected final List<String> events = new ArrayList<String>();
    protected Activity air;

    @Before
    public void startHost() {
        // 300 ms keeps loads quick. Tests that need a load never to finish set a larger value in
        // their own body, which runs after this.
        AdPlaceholder.loadMillis = 300;
        FREContext.host = (context, code, level) -> events.add(code + ":" + level);
        air = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected FREContext context(FREExtension extension) {
        FREContext context = extension.createContext("");
        context.setActivity(air);
        return context;
    }

    /** Calls a function by name; whole numbers become int, decimals double, true/false boolean. */
    protected static FREObject call(FREContext context, String name, Object... args) throws Exception {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            // Null stays null. Any value that is not an Integer, Double or Boolean is cast to
            // String, so another type throws ClassCastException.
            objects[i] = a == null ? null
                : a instanceof Integer ? FREObject.newObject((Integer) a)
                : a instanceof Double ? FREObject.newObject((Double) a)
                : a instanceof Boolean ? FREObject.newObject((Boolean) a)
                : FREObject.newObject((String) a);
        }
        // An unknown function name gets null from the map, which then fails with a
        // NullPointerException.
        return context.getFunctions().get(name).call(context, objects);
    }

    protected static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the given time. This is how delayed ad
        // loads, playback and timeouts fire in the tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Intent nextStarted() {
        return shadowOf(air).getNextStartedActivity();
    }

    /** The placeholder's Close or Skip button, wherever the stand-in put it. */
    protected static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        // Depth-first search in child order. It returns the first Button found, or null when there
        // is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = button(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    protected static void close(Dialog dialog) {
        // Throws a NullPointerException if the dialog's view tree holds no Button.
        button(dialog.getWindow().getDecorView()).performClick();
    }

    /** Clears a static field that lives on across tests in one Robolectric sandbox. */
    protected static void reset(Class<?> cls, String field, Object value) throws Exception {
        // The null target passed to set works only for static fields.
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
