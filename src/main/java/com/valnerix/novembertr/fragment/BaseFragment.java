/*
 * Abstract fragment that shows one channel's article list, with pull-to-refresh and paging.
 * onCreateView inflates the layout and binds the views. onViewCreated sets up the list and
 * adapter, sends the first request and registers the refresh and load-more listeners. Every
 * request sends getChannelId() from the subclass and the shared page counter. The async callback
 * appends results to the adapter and then calls finishLoading to stop the indicators. The page
 * field is moved by the listeners, by failures and by empty pages, so it must stay in step with
 * what the adapter already holds.
 */
package com.valnerix.novembertr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.api.ApiClient;
import com.valnerix.novembertr.api.ArticleListResponse;
import com.valnerix.novembertr.activity.ContentActivity;
import com.valnerix.novembertr.adapter.HomeAdapter;
import com.valnerix.novembertr.util.OnItemClickListener;
import com.valnerix.novembertr.util.ToolUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Views injected by ButterKnife.bind in onCreateView. They are null again after onDestroyView
     * unbinds, which is why the callbacks and finishLoading null-check them.
     */
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.freshLayout)
    SmartRefreshLayout freshLayout;
    @BindView(R.id.null_data)
    TextView nullData;
    /**
     * Handle returned by bind; onDestroyView uses it to clear the bound views.
     */
    Unbinder unbinder;

    private HomeAdapter adapter;

    /**
     * 1-based number of the page last requested. Load-more raises it before sending the request,
     * refresh resets it to 1, and a failed or empty result steps it back.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_base, container, false);
        // Binding must happen here, because onViewCreated reads the bound views straight away.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initRecyclerView creates the adapter before initRefresh registers the refresh listener,
        // which reads the adapter's items.
        initRecyclerView();
        initRefresh();
    }


    private void initRecyclerView() {

        recycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycle.setHasFixedSize(true);

        adapter = new HomeAdapter(getActivity());
        recycle.setAdapter(adapter);
        // The first load uses page 1 and appends to the empty adapter.
        loadData();

        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String url) {

                // The clicked item's url is passed as the "url" extra.
                startActivity(new Intent(getActivity(), ContentActivity.class)
                        .putExtra("url", url));

            }
        });

    }

    /**
     * Requests the current page for this channel asynchronously. The callbacks run later and read
     * page and the bound views as they are at that moment, not as they were when the request was
     * sent.
     */
    private void loadData() {

        Log.e("TAG", "--------------------------pager: " + page);

        //发送数据请求
        ApiClient.getInstance().getApiService().getChannelPage("App.Mixed_Jrj.Zx", getChannelId(), page)
                .enqueue(new Callback<ArticleListResponse>() {
                    @Override
                    public void onResponse(Call<ArticleListResponse> call, Response<ArticleListResponse> response) {

                        // A response counts as success only if it has a body with code 200.
                        // Otherwise page steps back, so the next load-more asks for the same page
                        // again. For example, load-more raises 2 to 3, the server answers with a
                        // non-200 code, page returns to 2, and the next load-more requests 3
                        // again.
                        if (response.body() != null && response.body().getCode() == 200) {

                            List<ArticleListResponse.Article> data = response.body().getData();

                            // A null or empty list means there are no more pages.
                            // finishLoading(true) then moves page back and turns off load-more.
                            // For example, page 3 comes back empty, page becomes 2 and load-more
                            // stops.
                            boolean isMore = data != null && !data.isEmpty();

                            if (isMore) {
                                adapter.addItems(data);
                            }

                            finishLoading(!isMore);
                        } else {
                            page--;
                            finishLoading(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArticleListResponse> call, Throwable t) {

                        // A null activity means the fragment is detached, so no view or toast work
                        // is done.
                        if (getActivity() != null) {//确保Fragment存活
                            // On a timeout, nullData becomes a tap-to-retry view. page is not
                            // stepped back here, so the retry requests the same page again. Any
                            // other error shows a toast and steps page back.
                            if (t.toString().contains("timeout") && nullData != null && progressBar != null) {//超时
                                nullData.setVisibility(View.VISIBLE);
                                nullData.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        nullData.setVisibility(View.GONE);
                                        loadData();
                                    }
                                });

                            } else {
                                ToolUtils.showToast(getActivity(), "网络异常");
                                page--;
                            }

                        }

                        // Runs even when the fragment is detached, because finishLoading does its
                        // own view null checks.
                        finishLoading(false);
                    }
                });
    }


    private void initRefresh() {
        //上拉加载更多
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                //加载下一页
                page++;
                // Raised before the request; the callback undoes it on failure or when no data
                // comes back.
                loadData();
            }
        });

        //下拉刷新
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                //刷新之后重新加载第一页
                page = 1;
                // An earlier empty page may have turned load-more off, so a refresh turns it back
                // on.
                freshLayout.setEnableLoadMore(true);

                // Empties the adapter's list in place, so the results for page 1 are appended to
                // an empty list.
                if (adapter.getItems() != null)
                    adapter.getItems().clear();

                loadData();
            }
        });
    }


    /**
     * Called after every response. isNoMoreData is true only when a successful response carried no
     * data. Both the refresh and load-more indicators are finished, because either gesture may
     * have started the request. The first-load progress bar is then hidden.
     */
    private void finishLoading(boolean isNoMoreData) {

        // The views are null after unbinding, so a response that arrives after onDestroyView
        // changes nothing, page included.
        if (freshLayout != null && progressBar != null) {
            if (isNoMoreData) {
                page--;
                freshLayout.setEnableLoadMore(false);
            }
            freshLayout.finishRefresh();
            freshLayout.finishLoadMore();

            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still pending after this rely on the null checks in the callbacks.
        unbinder.unbind();
    }

    /**
     * Subclasses supply the channel id sent with every page request.
     */
    public abstract String getChannelId();
}
