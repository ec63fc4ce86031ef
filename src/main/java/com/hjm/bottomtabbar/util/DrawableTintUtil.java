/*
 * Builds tinted icons that change colour with the view's state. createTintedStateDrawable
 * registers the same drawable under pressed, selected and default states through
 * createStateDrawable. tintDrawable then copies and wraps the result and applies a ColorStateList
 * that picks the colour by state. The state arrays and colour arrays must stay in the same order,
 * because ColorStateList pairs them by index.
 */
package com.hjm.bottomtabbar.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {
    /**
     * 创建有状态（按下/选中、默认）的着色图标
     */
    public static Drawable createTintedStateDrawable(Drawable drawable,
                                                     @ColorInt final int defaultTint, @ColorInt final int selectedTint) {
        // Pressed and selected both map to selectedTint. The empty state set matches any state, so
        // defaultTint must stay last or it would take over from the other entries.
        int[] colors = new int[]{selectedTint, selectedTint,defaultTint};
        int[][] statuses = new int[][]{new int[]{android.R.attr.state_pressed},new int[]{android.R.attr.state_selected}, new int[]{}};

        return tintDrawable(createStateDrawable(drawable, statuses), new ColorStateList(statuses, colors));
    }

    /**
     * 着色图标
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Tinting a new drawable built from the constant state, then mutating the wrapper, gives
        // this icon its own state, so the tint does not reach other drawables built from the same
        // resource.
        Drawable.ConstantState state = drawable.getConstantState();
        if(state!= null){
            drawable = state.newDrawable();
        }

        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * 创建有状态的图标，每个状态使用同一个图标
     */
    @NonNull
    public static StateListDrawable createStateDrawable(Drawable drawable, int[][] statuses) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Every state gets the same drawable instance, so only the tint changes between states,
        // never the image.
        for (int[] state : statuses) {
            stateListDrawable.addState(state, drawable);
        }
        return stateListDrawable;
    }
}
