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
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.a_2;
import com.scwang.smartrefresh.layout.d.c_2;

import d.b_2;
import d.d_2;
import d.l;

import java.util.List;

public class SeeMoreActivity extends AppCompatActivity {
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
        systemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
            }
        });
        setupRefresh(SYSTEM);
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
        freshLayout.a(false);
    }

    private void initFastList() {
        if (fastAdapter == null) {
            fastAdapter = new FastAdapter(this);
        }
        recycle.setAdapter(fastAdapter);
        loadFastData();
        fastAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                startActivity(new Intent(SeeMoreActivity.this, ContentActivity.class).putExtra("url", data));
            }
        });
        setupRefresh(FAST);
    }

    private void loadFastData() {
        Log.e("TAG", "----------现货行情");
        ApiClient.getInstance().getApiService()
                .getFastNews("App.Mixed_Cnfol.Kx", page).a(new d_2<FastBean>() {
            @Override
            public void a(b_2<FastBean> call, l<FastBean> response) {
                boolean isEmpty = true;
                if (response.d().getCode() == 200) {
                    List<FastBean.DataBean> data = response.d().getData();
                    isEmpty = data == null || data.isEmpty();
                    if (!isEmpty) {
                        fastAdapter.addData(data);
                    }
                }
                progressBar.setVisibility(View.GONE);
                finishLoading(isEmpty);
            }

            @Override
            public void a(b_2<FastBean> call, Throwable t) {
                finishLoading(false);
            }
        });
    }

    private void loadPriceData() {
        Log.e("TAG", "----------现货行情");
        ApiClient.getInstance().getApiService()
                .getPrices("qh").a(new d_2<PriceBean>() {
            @Override
            public void a(b_2<PriceBean> call, l<PriceBean> response) {
                if (response.d().getCode() == 200) {
                    List<PriceBean.DataBean> data = response.d().getData();
                    if (data != null && !data.isEmpty()) {
                        priceAdapter.setCount(data.size());
                        priceAdapter.addData(data);
                    }
                }
                progressBar.setVisibility(View.GONE);
                finishLoading(true);
            }

            @Override
            public void a(b_2<PriceBean> call, Throwable t) {
                finishLoading(false);
            }
        });
    }

    private void loadSystemData() {
        ApiClient.getInstance().getApiService().getSystemMessages().a(new d_2<SystemMsgBean>() {
            @Override
            public void a(b_2<SystemMsgBean> call, l<SystemMsgBean> response) {
                if (response.d().getCode() == 200) {
                    List<SystemMsgBean.DataBean.ListBean> data = response.d().getData().getList();
                    final boolean isEmpty = data == null || data.isEmpty();
                    if (!isEmpty) {
                        systemAdapter.addData(data);
                    }
                    finishLoading(isEmpty);
                }
            }

            @Override
            public void a(b_2<SystemMsgBean> call, Throwable t) {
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

    private void finishLoading(boolean empty) {
        if (empty) {
            page--;
            freshLayout.a(false);
        }
        freshLayout.g();
        freshLayout.h();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setupRefresh(final int type) {
        //上拉加载
        freshLayout.a(new a_2() {
            @Override
            public void a(j refreshlayout) {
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
        freshLayout.a(new c_2() {
            @Override
            public void a_(j refreshlayout) {
                page = 1;
                switch (type) {
                    case SYSTEM:
                        if (systemAdapter.getData() != null) {
                            systemAdapter.getData().clear();
                        }
                        loadSystemData();
                        break;
                    case FAST:
                        if (fastAdapter.getData() != null) {
                            fastAdapter.getData().clear();
                        }
                        loadFastData();
                        break;
                    case PRICE:
                        if (priceAdapter.getData() != null) {
                            priceAdapter.getData().clear();
                        }
                        loadPriceData();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.go_back)
    public void onViewClicked() {
        finish();
    }
}
