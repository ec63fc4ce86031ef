/*
 * Shows articles from ArticleListResponse as text-only base rows. Each row gets a link built from
 * the article's news id, so a tap hands that link to the click listener.
 */
package com.valnerix.novembertr.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.valnerix.novembertr.api.ArticleListResponse;

public class HomeAdapter extends BaseAdapter<ArticleListResponse.Article> {

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(@NonNull baseHolder holder, int i) {
        ArticleListResponse.Article bean = getItems().get(i);
        holder.itemTime.setText(bean.getTime());
        holder.itemTitle.setText(bean.getTitle());
        // The image view is hidden on every article row.
        holder.itemImg.setVisibility(View.GONE);
        // The news id is appended as the query value of a fixed article address.
        holder.setLink("http://203.0.113.10/index.php/Home/interface3/jrj_acticle?new=" + bean.getNewsId());
    }


}
