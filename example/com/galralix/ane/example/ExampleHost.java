/*
 * Drives the extensions under Robolectric. It builds one plain Activity to act as the AIR
 * activity, creates one context per extension bound to it, then runs each step from the steps
 * system property. A function step turns its words into FREObject arguments and calls the named
 * function, and a start step launches an activity. After every step, runOn advances the main
 * looper for ten seconds, launching any activity the code started and reporting those that finish,
 * so asynchronous callbacks and events print before the next step.
 */
package com.galralix.ane.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.galralix.ane.common.CommonExtension;
import com.galralix.ane.entry.AirEntryExtension;
import com.galralix.ane.gdt.GDTExtension;
import com.galralix.ane.tt.TTAdExtension;
import com.galralix.ane.umeng.UMengExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the AIR runtime's and Android's part under Robolectric. Steps come from -Dsteps, separated
 * by ";": "EXTENSION FUNCTION ARG..." (common, gdt, tt, umeng, entry) or "start ACTIVITY_CLASS".
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Each step is followed by this much simulated looper time, advanced in 100 ms slices, which
     * makes 100 slices per step.
     */
    private static final long RUN_ON_MILLIS = 10000;

    /**
     * One context per extension name, created on first use and then reused, so state a function
     * leaves in its context lasts into later steps.
     */
    private final Map<String, FREContext> contexts = new HashMap<String, FREContext>();
    /**
     * Activities that start launched and that have not yet been seen finishing; runOn removes them
     * as they finish.
     */
    private final List<Activity> running = new ArrayList<Activity>();
    private Activity air;

    @Test
    public void run() throws Exception {
        // Prints each dispatched status event as "event CODE LEVEL", so callbacks appear in the
        // output between steps.
        FREContext.host = (context, code, level) -> System.out.println("event " + code + " " + level);
        air = Robolectric.buildActivity(Activity.class).setup().get();
        // Creates all five contexts before the first step, so every extension has a context even
        // if no step names it.
        for (String name : new String[] {"common", "gdt", "tt", "umeng", "entry"}) {
            context(name);
        }
        // With no steps property the split yields one empty string, which the empty check skips;
        // empty entries from a doubled ";" are skipped the same way.
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            if (words[0].equals("start")) {
                start(new Intent().setClassName(air, words[1]));
            } else {
                FREContext context = context(words[0]);
                // Words after the extension and function name become arguments. For example "gdt F
                // 3 -2.5 true hi" gives Integer 3, Double -2.5, Boolean true and String "hi",
                // while "common F" gives none.
                FREObject[] args = new FREObject[words.length - 2];
                for (int i = 0; i < args.length; i++) {
                    args[i] = value(words[i + 2]);
                }
                System.out.println("return " + context.getFunctions().get(words[1]).call(context, args));
            }
            runOn();
        }
    }

    private FREContext context(String name) {
        if (!contexts.containsKey(name)) {
            FREExtension extension = name.equals("common") ? new CommonExtension()
                : name.equals("gdt") ? new GDTExtension()
                : name.equals("tt") ? new TTAdExtension()
                : name.equals("umeng") ? new UMengExtension()
                : new AirEntryExtension();
            // The context type is always passed as an empty string.
            FREContext context = extension.createContext("");
            context.setActivity(air);
            contexts.put(name, context);
        }
        return contexts.get(name);
    }

    private static FREObject value(String word) throws Exception {
        // The checks run in order: whole numbers become Integer, a decimal with digits after the
        // point (.5 or -2.5) becomes Double, and anything else, such as "1." or "1e3", stays a
        // String.
        if (word.matches("-?\\d+")) {
            return FREObject.newObject(Integer.parseInt(word));
        }
        if (word.matches("-?\\d*\\.\\d+")) {
            return FREObject.newObject(Double.parseDouble(word));
        }
        if (word.equals("true") || word.equals("false")) {
            return FREObject.newObject(Boolean.parseBoolean(word));
        }
        return FREObject.newObject(word);
    }

    /** Runs the main looper on, starting what the code asks Android to start. */
    private void runOn() throws Exception {
        for (long t = 0; t < RUN_ON_MILLIS; t += 100) {
            // Drains every intent started since the last slice before idling, so an activity the
            // code starts is created within the same slice.
            for (Intent intent; (intent = shadowOf(air.getApplication()).getNextStartedActivity()) != null; ) {
                start(intent);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Iterates over a copy so that removing finished activities from running does not
            // disturb the loop.
            for (Activity activity : new ArrayList<Activity>(running)) {
                if (activity.isFinishing()) {
                    System.out.println("finished " + activity.getClass().getName());
                    running.remove(activity);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        // Only an explicit component under com.galralix.ane. is built as a real activity; implicit
        // intents, such as mail or settings, are only printed as opened.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null || !name.startsWith("com.galralix.ane.")) {
            System.out.println("opened " + intent);
            return;
        }
        System.out.println("started " + name);
        // Class.forName throws if the named class is not on the classpath, which ends the run.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        running.add(Robolectric.buildActivity(cls, intent).setup().get());
    }
}
