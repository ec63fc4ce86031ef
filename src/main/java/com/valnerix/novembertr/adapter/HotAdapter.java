/*
 * Ranked hot-topic list in which each row shows its 1-based rank and its title, and the first
 * three ranks get a coloured badge. Links are not stored with the items; bindViewHolder builds
 * them and caches them by position in urls. The inner holder reads that cache on a tap and passes
 * the link to the listener. setItems replaces the list and empties the cache, so links exist only
 * for positions bound since the last refresh.
 */
package com.valnerix.novembertr.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.util.OnItemClickListener;
import com.valnerix.novembertr.bean.HotBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotAdapter extends RecyclerView.Adapter {

    private List<HotBean.DataBean> items;
    private OnItemClickListener listener;
    /**
     * Position-to-link cache filled in bindViewHolder. A position that has not been bound has no
     * entry.
     */
    private Map<Integer, String> urls = new HashMap<>();
    private Context context;

    public HotAdapter(Context context) {
        this.context = context;
    }


    public void setItems(List<HotBean.DataBean> items) {
        this.items = items;
        // Clearing stops positions from the previous list from mapping to that list's links.
        urls.clear();
        notifyDataSetChanged();
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public HotHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot, viewGroup, false);
        // The holder copies the listener, so setListener must be called before rows are created.
        return new HotHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((HotHolder) viewHolder, i);

    }

    public void bindViewHolder(@NonNull HotHolder holder, int i) {
        holder.sortTitle.setText(items.get(i).getTitle());
        // Adds 1 first and then converts to text, because + is evaluated left to right: position 0
        // shows "1" and position 4 shows "5".
        holder.sortOrder.setText(i + 1 + "");
        urls.put(i, "http://203.0.113.10/index.php/Home/interface3/jrj_acticle?new=" + items.get(i).getUrl());
        // mutate gives this view its own drawable instance, so the colour change does not spread
        // to other views that share the same background.
        GradientDrawable drawable = (GradientDrawable) holder.sortOrder.getBackground().mutate();
        // only the top three entries show a ranking badge
        if (i>=3) {
            holder.sortOrder.setVisibility(View.GONE);
        }else
            holder.sortOrder.setVisibility(View.VISIBLE);
        // Only positions 0, 1 and 2 set a colour. Other positions keep the drawable's existing
        // colour, but their badge is hidden.
        switch (i) {
            case 0:
                drawable.setColor(context.getResources().getColor(R.color.red));
                break;
            case 1:
                drawable.setColor(context.getResources().getColor(R.color.orange));
                break;
            case 2:
                drawable.setColor(context.getResources().getColor(R.color.yellow));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class HotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sort_order)
        TextView sortOrder;
        @BindView(R.id.sort_title)
        TextView sortTitle;
        OnItemClickListener listener;

        public HotHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until at least one row has been bound since the last setItems. A
            // tapped position with no cached entry passes null as the link.
            if (urls == null || urls.isEmpty()) {
                return;
            }
            listener.onItemClick(view, getAdapterPosition(), urls.get(getAdapterPosition()));

        }
    }
}
