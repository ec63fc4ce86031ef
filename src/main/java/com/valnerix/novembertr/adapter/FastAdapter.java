/*
 * Fills base rows from FastBean.DataBean items. Each row shows the title, the content followed by
 * the add time in full-width brackets, and an optional picture. Rows are given an empty link, so
 * taps on them are ignored.
 */
package com.valnerix.novembertr.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valnerix.novembertr.bean.FastBean;

public class FastAdapter extends BaseAdapter<FastBean.DataBean> {

    public FastAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(@NonNull baseHolder holder, int i) {
        FastBean.DataBean bean = getItems().get(i);
        holder.itemTitle.setText(bean.getTitle());
        holder.itemTime.setText(bean.getContent() + "　【" + bean.getAddTime() + "】");
        String url = bean.getPic();
        // Visibility is set in both branches because holders are reused. Without this, a row with
        // no picture could keep the visible image of an earlier row.
        if (url == null || url.isEmpty())
            holder.itemImg.setVisibility(View.GONE);
        else {
            holder.itemImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).asBitmap().load(url).into(holder.itemImg);
        }
        // An empty link makes the holder's click guard return before calling the listener.
        holder.setLink("");
    }


}
