package com.velnono.internal.widget;

import android.content.Context;
import android.preference.PreferenceManager;

public class HardExit {
    /**
     * Wipes default preferences, records exited_hard and writes both to disk, then ends the
     * process; never returns.
     */
    public static void clearPrefsAndExit(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear()
                .putBoolean("exited_hard", true).commit();
        System.exit(-1);
    }
}
