/*
 * Image loader for the banner library. It hands each image path to Glide, which decodes it as a
 * bitmap and puts it into the view.
 */
package com.valnerix.novembertr.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View view) {
        // The cast means the banner must pass an ImageView; any other view type throws
        // ClassCastException.
        loadImage(context, path, (ImageView) view);
    }


    public void loadImage(Context context, Object path, ImageView view) {

        Glide.with(context).asBitmap().load(path).into(view);

    }

}
