/*
 * Debug and error logging under the tag XYLOG; String.valueOf lets any object, even null, be
 * logged.
 */
package com.lanvalio.library.utils;

import android.util.Log;

public class XYLOG {
    private static final String TAG = "XYLOG";

    public static void D(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void E(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
