/*
 * Shows one of three lists, chosen by the launching Intent, in a single RecyclerView inside a
 * SmartRefreshLayout: system messages, prices or fast news. The matching init method creates the
 * adapter, sends the first Retrofit request and installs refresh and load-more listeners that
 * re-run the same loader. Every callback ends in finishLoading, which settles the refresh layout
 * and the progress bar. The shared page counter is raised before a load-more, reset to 1 on
 * refresh, and stepped back when a load fails or returns nothing; only the fast-news request sends
 * it.
 */
package com.valnerix.novembertr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.api.ApiClient;
import com.valnerix.novembertr.adapter.FastAdapter;
import com.valnerix.novembertr.adapter.PriceAdapter;
import com.valnerix.novembertr.adapter.SystemAdapte;
import com.valnerix.novembertr.util.OnItemClickListener;
import com.valnerix.novembertr.bean.FastBean;
import com.valnerix.novembertr.bean.PriceBean;
import com.valnerix.novembertr.bean.SystemMsgBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class SeeMoreActivity extends AppCompatActivity {
    /**
     * List types passed to setupRefresh; their values match the "index" extra read in
     * setupFromIntent.
     */
    private static final int SYSTEM = 0;
    private static final int PRICE = 1;
    private static final int FAST = 2;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.s_ll)
    LinearLayout sLl;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.time_out)
    TextView timeOut;
    @BindView(R.id.fresh_layout)
    SmartRefreshLayout freshLayout;

    /**
     * Page asked for by the next fast-news load; getFastNews is the only request here that reads
     * it.
     */
    private int page = 1;

    private FastAdapter fastAdapter;
    private SystemAdapte systemAdapter;
    private PriceAdapter priceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seemore);
        ButterKnife.bind(this);
        setupFromIntent();
    }

    private void setupFromIntent() {
        final Intent intent = getIntent();
        // Without a title the screen closes at once. An index outside 0 to 2 (the default is -1)
        // sets up no list and sends no request.
        if (!intent.hasExtra("title")) {
            finish();
        } else {
            title.setText(intent.getStringExtra("title"));
            recycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recycle.setHasFixedSize(true);
            switch (intent.getIntExtra("index", -1)) {
                case 0:
                    initSystemList();
                    break;
                case 1:
                    initPriceList();
                    break;
                case 2:
                    initFastList();
                    break;
            }
        }
    }

    private void initSystemList() {
        if (systemAdapter == null) {
            systemAdapter = new SystemAdapte(this);
        }
        recycle.setAdapter(systemAdapter);
        loadSystemData();
        // The click handler is empty, so tapping a system item has no effect.
        systemAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
            }
        });
        setupRefresh(SYSTEM);
        // Load-more is turned off for this list because getLiveNews takes no page, so a pull-up
        // would only re-run the same request.
        freshLayout.setEnableLoadMore(false);
    }

    private void initPriceList() {
        sLl.setVisibility(View.VISIBLE);
        setupRefresh(PRICE);
        if (priceAdapter == null) {
            priceAdapter = new PriceAdapter(this);
        }
        recycle.setAdapter(priceAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycle.setHasFixedSize(true);
        loadPriceData();
        freshLayout.setEnableLoadMore(false);
    }

    private void initFastList() {
        if (fastAdapter == null) {
            fastAdapter = new FastAdapter(this);
        }
        recycle.setAdapter(fastAdapter);
        loadFastData();
        fastAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                // Each fast-news item opens ContentActivity, passing the string the adapter
                // supplies as data under the "url" extra.
                startActivity(new Intent(SeeMoreActivity.this, ContentActivity.class).putExtra("url", data));
            }
        });
        setupRefresh(FAST);
    }

    private void loadFastData() {
        Log.e("TAG", "----------现货行情");
        ApiClient.getInstance().getApiService()
                .getFastNews("App.Mixed_Cnfol.Kx", page).enqueue(new Callback<FastBean>() {
            @Override
            public void onResponse(Call<FastBean> call, Response<FastBean> response) {
                // Starts as true so that a null body or a non-200 code counts as empty, which
                // makes finishLoading step page back and disable load-more. Example: a pull-up
                // moves page from 1 to 2, page 2 returns no items, and page goes back to 1.
                boolean isEmpty = true;
                if (response.body() != null && response.body().getCode() == 200) {
                    List<FastBean.DataBean> data = response.body().getData();
                    isEmpty = data == null || data.isEmpty();
                    if (!isEmpty) {
                        fastAdapter.addItems(data);
                    }
                }
                progressBar.setVisibility(View.GONE);
                finishLoading(isEmpty);
            }

            @Override
            public void onFailure(Call<FastBean> call, Throwable t) {
                // A network failure undoes the page++ from onLoadMore, so the next pull-up asks
                // for the same page again. Load-more stays enabled because finishLoading receives
                // false.
                page--;
                finishLoading(false);
            }
        });
    }

    private void loadPriceData() {
        Log.e("TAG", "----------现货行情");
        ApiClient.getInstance().getApiService()
                .getPrice("qh").enqueue(new Callback<PriceBean>() {
            @Override
            public void onResponse(Call<PriceBean> call, Response<PriceBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    List<PriceBean.DataBean> data = response.body().getData();
                    if (data != null && !data.isEmpty()) {
                        priceAdapter.setCount(data.size());
                        priceAdapter.addItems(data);
                    }
                }
                progressBar.setVisibility(View.GONE);
                // Always passes true, so after any response load-more is disabled; prices arrive
                // as one list with no paging.
                finishLoading(true);
            }

            @Override
            public void onFailure(Call<PriceBean> call, Throwable t) {
                finishLoading(false);
            }
        });
    }

    private void loadSystemData() {
        ApiClient.getInstance().getApiService().getLiveNews().enqueue(new Callback<SystemMsgBean>() {
            @Override
            public void onResponse(Call<SystemMsgBean> call, Response<SystemMsgBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    List<SystemMsgBean.DataBean.ListBean> data = response.body().getData().getList();
                    final boolean isEmpty = data == null || data.isEmpty();
                    if (!isEmpty) {
                        systemAdapter.addItems(data);
                    }
                    finishLoading(isEmpty);
                } else {
                    finishLoading(true);
                }
            }

            @Override
            public void onFailure(Call<SystemMsgBean> call, Throwable t) {
                // Only failures whose description contains "timeout" show the retry label; tapping
                // it runs loadSystemData again and hides the label. Any other failure hides the
                // label.
                if (t.toString().contains("timeout")) {
                    timeOut.setVisibility(View.VISIBLE);
                    timeOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadSystemData();
                            timeOut.setVisibility(View.GONE);
                        }
                    });
                } else {
                    timeOut.setVisibility(View.GONE);
                }
                finishLoading(false);
            }
        });
    }

    /**
     * Common end of every request. With empty set to true, page steps back and load-more turns
     * off. In all cases both the refresh and load-more animations are stopped, whichever one was
     * running, and the progress bar is hidden if it is still bound.
     */
    private void finishLoading(boolean empty) {
        if (empty) {
            page--;
            freshLayout.setEnableLoadMore(false);
        }
        freshLayout.finishRefresh();
        freshLayout.finishLoadMore();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * type selects the loader that both listeners call; installing them replaces any earlier
     * listeners on freshLayout.
     */
    private void setupRefresh(final int type) {
        //上拉加载
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                switch (type) {
                    case SYSTEM:
                        loadSystemData();
                        break;
                    case FAST:
                        loadFastData();
                        break;
                    case PRICE:
                        loadPriceData();
                        break;
                }
            }
        });
        //下拉刷新
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and clears the list returned by each adapter's
                // getItems before reloading, so the reload starts from an empty item list.
                page = 1;
                switch (type) {
                    case SYSTEM:
                        if (systemAdapter.getItems() != null) {
                            systemAdapter.getItems().clear();
                        }
                        loadSystemData();
                        break;
                    case FAST:
                        // Fast news re-enables load-more here, since an earlier empty page turns
                        // it off in finishLoading.
                        freshLayout.setEnableLoadMore(true);
                        if (fastAdapter.getItems() != null) {
                            fastAdapter.getItems().clear();
                        }
                        loadFastData();
                        break;
                    case PRICE:
                        if (priceAdapter.getItems() != null) {
                            priceAdapter.getItems().clear();
                        }
                        loadPriceData();
                        break;
                }
            }
        });
    }

    /**
     * Bound by ButterKnife to the back view; closes the screen.
     */
    @OnClick(R.id.go_back)
    public void onViewClicked() {
        finish();
    }
}
