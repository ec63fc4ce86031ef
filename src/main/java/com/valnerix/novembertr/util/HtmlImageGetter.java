/*
 * Supplies images for HTML shown in a TextView. getDrawable returns an empty placeholder at once
 * and starts a Glide bitmap load. When the bitmap arrives, it is shrunk to the TextView's width if
 * it is wider, stored in the placeholder with matching bounds, and the text is set again so the
 * layout picks up the new size. CenteredBitmapDrawable then draws the stored bitmap centred
 * horizontally.
 */
package com.valnerix.novembertr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 富文本中显示图片
 */

public class HtmlImageGetter implements Html.ImageGetter {
    Context context;
    TextView textView;

    public HtmlImageGetter(TextView textView, Context context) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Html uses the returned drawable's bounds for layout. The drawable starts with empty
        // bounds and is filled in later.
        CenteredBitmapDrawable drawable = new CenteredBitmapDrawable();
        if (context != null) {
            Glide.with(context)
                    .asBitmap()
                    .load(source)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A width of 0 means the TextView has not been laid out yet; in that
                            // case the image keeps its own size.
                            float maxWidth = textView.getWidth();

                            if (maxWidth > 0 && resource.getWidth() > maxWidth) {
                                // Example: a 1080 px wide TextView and a 2160x1000 image give
                                // scale 0.5, so w=1080 and h=500.
                                float scale = maxWidth / resource.getWidth();
                                int w = (int) (resource.getWidth() * scale);
                                int h = (int) (resource.getHeight() * scale);
                                drawable.setBounds(0, 0, w, h);
                                drawable.setBitmap(scaleBitmap(resource, w, h));
                            } else {
                                drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                                drawable.setBitmap(resource);
                            }
                            textView.invalidate();
                            // Setting the current text again makes the lines holding the image be
                            // measured with the new bounds.
                            textView.setText(textView.getText());
                        }
                    });
            return drawable;
        }
        // Without a context, Html gets null for this image.
        return null;
    }

    /**
     * 缩放图片
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int maxWidth, int maxHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        //缩放率
        float scaleWidth = ((float) maxWidth) / width;
        // The x and y factors are separate, so the result is exactly maxWidth x maxHeight even if
        // that changes the aspect ratio.
        float scaleHeight = ((float) maxHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);  //长和宽放大缩小的比例
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Draws its own stored bitmap, because it is created without one that BitmapDrawable could
     * draw.
     */
    private class CenteredBitmapDrawable extends BitmapDrawable {
        private Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                // 居中显示 Drawable
                int spare = canvas.getWidth() - bitmap.getWidth();
                canvas.drawBitmap(bitmap, spare / 2, 0.0F, getPaint());
            }
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
