/*
 * Shows a list of videos. Each row holds one player, set up with the item's mp4 address, and Glide
 * loads the item's image into the player as its thumbnail. setItems replaces the whole list and
 * redraws it. The inner holder passes a tap to the listener together with the urls entry at the
 * tapped position, but only when urls holds entries.
 */
package com.valnerix.novembertr.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.util.OnItemClickListener;
import com.valnerix.novembertr.bean.VedioBean;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    private List<VedioBean.DataBean.ListBean> items;
    private OnItemClickListener listener;
    /**
     * Link list that the holder's click handler reads by adapter position. While it is empty, taps
     * do nothing.
     */
    private List<String> urls = new ArrayList<>();
    private Context context;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference and replaces any previous list.
     */
    public void setItems(List<VedioBean.DataBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<VedioBean.DataBean.ListBean> getItems() {
        return items;
    }

    @NonNull
    @Override
    public HotHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vedio, viewGroup, false);
        // The holder copies the listener field as it stands when the row is created.
        return new HotHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((HotHolder) viewHolder, i);

    }

    public void bindViewHolder(@NonNull HotHolder holder, int i) {
        VedioBean.DataBean.ListBean bean = items.get(i);
        // A reused holder's player is set up again with this row's video, so it does not keep the
        // previous row's address.
        holder.jiaozi.setUp(bean.getMp4(), 0, new Object[0]);
        // The cover image is loaded as a bitmap straight into the player's thumbnail view.
        Glide.with(context).asBitmap().load(bean.getImg()).into(holder.jiaozi.thumbImageView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class HotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.jiaozi)
        JZVideoPlayerStandard jiaozi;
        OnItemClickListener listener;

        public HotHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (urls == null || urls.isEmpty()) {
                return;
            }
            // The lookup is by adapter position, so urls needs an entry at every position that can
            // be tapped. The check above only covers the empty case.
            listener.onItemClick(view, getAdapterPosition(), urls.get(getAdapterPosition()));

        }
    }
}
