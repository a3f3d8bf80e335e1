package com.galralix.ane.common;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Finds the phone maker's ROM from the system property that only that ROM sets.
 */
public class RomUtils {

    /**
     * Checked in order and the first non-empty property wins, so FLYME, whose key every ROM sets,
     * must stay last.
     */
    private static final String[][] ROMS = {
        {"MIUI", "ro.miui.ui.version.name"},
        {"EMUI", "ro.build.version.emui"},
        {"OPPO", "ro.build.version.opporom"},
        {"VIVO", "ro.vivo.os.version"},
        {"SMARTISAN", "ro.smartisan.version"},
        // Every ROM sets the display id; it names Flyme only on Meizu's.
        {"FLYME", "ro.build.display.id"},
    };

    /**
     * The ROM's name and version; with no known ROM, the maker's name and the build's display id.
     */
    private static String[] find() {
        for (String[] rom : ROMS) {
            String value = getProp(rom[1]);
            // For FLYME the display id must also contain "FLYME", in any case.
            if (value != null && !value.isEmpty()
                && (!rom[0].equals("FLYME") || value.toUpperCase().contains("FLYME"))) {
                return new String[] {rom[0], value};
            }
        }
        return new String[] {Build.MANUFACTURER, Build.DISPLAY};
    }

    /**
     * Each call reads the properties again.
     */
    public static String getName() {
        return find()[0];
    }

    public static String getVersion() {
        return find()[1];
    }

    /**
     * A null argument gives false.
     */
    public static boolean check(String rom) {
        return getName().equalsIgnoreCase(rom);
    }

    private static String getProp(String key) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection; any
            // failure gives null and that ROM is skipped.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(cls, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
