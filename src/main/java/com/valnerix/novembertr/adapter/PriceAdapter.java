/*
 * Lists price rows, each showing a name, the newest value, the change and the change percentage.
 * Items arrive in pages through addItems. The row count is held separately in count, which is set
 * through setCount, and getItemCount reports count rather than the list size. bindViewHolder reads
 * items.get(i) for every position below count, so count must not exceed the number of items held.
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

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.bean.PriceBean;

import java.util.List;

public class PriceAdapter extends RecyclerView.Adapter {

    private List<PriceBean.DataBean> items;

    public List<PriceBean.DataBean> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Row count reported to the RecyclerView. It starts at 0, so no rows show until setCount is
     * called.
     */
    private int count;

    private Context context;

    public PriceAdapter(Context context) {
        this.context = context;
    }

    /**
     * The first list is kept by reference, and later pages are appended into it.
     */
    public void addItems(List<PriceBean.DataBean> items) {
        if (this.items == null) {
            this.items = items;
        } else
            this.items.addAll(this.items.size(), items);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PriceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_price, viewGroup, false);
        return new PriceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((PriceHolder) viewHolder, i);
    }


    class PriceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.price_title)
        TextView priceTitle;
        @BindView(R.id.price_onw)
        TextView priceOnw;
        @BindView(R.id.price_two)
        TextView priceTwo;
        @BindView(R.id.price_three)
        TextView priceThree;

        public PriceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void bindViewHolder(@NonNull PriceHolder holder, int i) {
        PriceBean.DataBean bean = items.get(i);
        holder.priceTitle.setText(bean.getName());
        holder.priceOnw.setText(String.valueOf(bean.getNewest()));
        holder.priceTwo.setText(String.valueOf(bean.getZd()));
        // show at most five characters of the change percentage
        StringBuffer buffer = new StringBuffer(String.valueOf(bean.getZdf()));
        // The cut counts characters, so a sign or a decimal point uses one of the five. For
        // example, "-1.2345" becomes "-1.23%", while "0.5" is shown whole as "0.5%".
        if (buffer.length() >= 5) {
            holder.priceThree.setText(buffer.substring(0, 5) + "%");
        } else {
            holder.priceThree.setText(buffer.substring(0, buffer.length()) + "%");
        }

    }


    @Override
    public int getItemCount() {
        // Reports count, not the size of items.
        return getCount();
    }


}
