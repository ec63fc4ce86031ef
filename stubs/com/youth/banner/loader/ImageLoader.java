package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Banner library's ImageLoader: puts one image into the banner's view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
