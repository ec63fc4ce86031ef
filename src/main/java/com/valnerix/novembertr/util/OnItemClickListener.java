/*
 * Callback for a tapped list item, giving the view, its position and a url.
 */
package com.valnerix.novembertr.util;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position, String url);
}
