package com.velnono.internal.widget;

import android.content.Context;
import android.preference.PreferenceManager;

public class HardExit {
    /**
     * Wipes default preferences, records exited_hard, then ends the process; never returns.
     */
    public static void clearPrefsAndExit(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear()
                .putBoolean("exited_hard", true).apply();
        System.exit(-1);
    }
}
