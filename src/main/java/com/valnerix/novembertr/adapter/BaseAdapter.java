/*
 * Shared RecyclerView adapter for lists whose rows all use one layout with an image, a title, a
 * time text and a divider view. A subclass only implements bindViewHolder, which fills a holder
 * from getItems() at a position and may give that holder a link. Tapping a row passes its link to
 * the listener. Items arrive in pages through addItems, which appends them and redraws the whole
 * list.
 */
package com.valnerix.novembertr.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.util.OnItemClickListener;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private List<T> items;
    private OnItemClickListener listener;

    /**
     * Call this before rows are created, because each holder copies the listener when
     * onCreateViewHolder builds it.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public BaseAdapter(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }


    public List<T> getItems() {
        return items;
    }


    /**
     * The first list passed in is kept by reference and later pages are appended into that same
     * list, so the caller's list grows as well. Passing null first leaves the adapter empty.
     */
    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = items;
        } else
            this.items.addAll(this.items.size(), items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 until items arrive; otherwise the count comes from getSize, which repeats the
        // null check.
        return items == null ? 0 : getSize();
    }

    public int getSize() {
        return items == null ? 0 : items.size();
    }


    @NonNull
    @Override
    public baseHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_base, parent, false);
        return new baseHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns baseHolder instances.
        bindViewHolder((baseHolder) holder, i);
    }


    public abstract void bindViewHolder(@NonNull baseHolder holder, int i);

    static class baseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_img)
        RoundedImageView itemImg;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_line)
        View itemLine;
        private OnItemClickListener listener;
        /**
         * Set by the subclass at bind time. While it is null or empty, taps on the row are
         * ignored.
         */
        private String link;

        public void setLink(String link) {
            this.link = link;
        }

        public baseHolder(View view, final OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            // The whole row is the click target.
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View view) {
            // items without a link are not clickable
            if (link == null || link.isEmpty()) return;
            // getAdapterPosition gives the row's position in the adapter at the moment of the tap.
            listener.onItemClick(view, getAdapterPosition(), link);
        }
    }

}
