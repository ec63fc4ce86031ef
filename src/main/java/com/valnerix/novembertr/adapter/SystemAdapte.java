/*
 * Shows system messages as text-only base rows with a title and a time, and hides the image view
 * on every row. No link is set, so these holders keep their null link and ignore taps.
 */
package com.valnerix.novembertr.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.valnerix.novembertr.bean.SystemMsgBean;

public class SystemAdapte extends BaseAdapter<SystemMsgBean.DataBean.ListBean> {
    public SystemAdapte(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(@NonNull baseHolder holder, int i) {
        SystemMsgBean.DataBean.ListBean bean = getItems().get(i);
        holder.itemImg.setVisibility(View.GONE);
        holder.itemTitle.setText(bean.getTitle());
        holder.itemTime.setText(bean.getTime());
    }


}
