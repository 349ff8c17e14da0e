package com.prireza.util;

import android.util.Log;

/**
 * The SDK hub's log, under one tag.
 */
public class XALog {
    private static final String TAG = "XASDK";

    public static void I(String msg) {
        Log.i(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }
}
