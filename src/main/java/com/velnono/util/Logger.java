package com.velnono.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "velnono";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
