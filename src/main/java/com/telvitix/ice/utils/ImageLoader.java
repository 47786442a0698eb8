/*
 * Three overloads load url into imageView with Glide, tied to context; they differ in whether a
 * placeholder shows while loading and an error image on failure.
 */
package com.telvitix.ice.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images into views through Glide.
 */
public class ImageLoader {

    public static void downLoadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void downLoadImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        Glide.with(context).load(url).placeholder(placeholderId).error(errorId).into(imageView);
    }

    /**
     * Here the placeholder id comes before the view, unlike the five-argument overload.
     */
    public static void downLoadImage(Context context, String url, int placeholderId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderId).into(imageView);
    }
}
