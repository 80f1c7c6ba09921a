package com.fenvaro.video.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a video's thumbnail file into an image view.
 */
public class ImageUtils {
    public static void displayThumb(String path, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView).load(path).centerCrop().into(imageView);
    }
}
