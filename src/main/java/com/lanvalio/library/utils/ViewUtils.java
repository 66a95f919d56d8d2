/*
 * Converts dp to rounded pixels: 3 dp at density 1.5 gives (int) 5.0, so 5.
 */
package com.lanvalio.library.utils;

import android.content.Context;

public class ViewUtils {
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
