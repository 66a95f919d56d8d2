/*
 * Loads an image URL into an ImageView with Glide, whose request follows the given context's
 * lifecycle.
 */
package com.lanvalio.library.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    /**
     * 加载网络图片
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
