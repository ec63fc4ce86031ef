/*
 * Shows two lists on one screen: a vertical list of hot items loaded by page number, and a
 * horizontal video list split across four tabs. onViewCreated sets up both RecyclerViews, then
 * starts loadHot(1) and loadVideos for page 1. The first video response fills four stored tab
 * lists, and the radio group fIg only swaps which stored list the video adapter shows. Later video
 * pages come from tapping f_fresh, which advances the shared page counter and adds only to the
 * selected tab's list. Network callbacks treat a null progress bar as a sign that the view is
 * unbound, and drop the result.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.api.ApiClient;
import com.valnerix.novembertr.activity.ContentActivity;
import com.valnerix.novembertr.activity.MyWebview;
import com.valnerix.novembertr.activity.SeeMoreActivity;
import com.valnerix.novembertr.adapter.HotAdapter;
import com.valnerix.novembertr.adapter.VideoAdapter;
import com.valnerix.novembertr.util.OnItemClickListener;
import com.valnerix.novembertr.util.ToolUtils;
import com.valnerix.novembertr.bean.HotBean;
import com.valnerix.novembertr.bean.VedioBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;
import java.util.List;

public class Fragment_Found extends Fragment {


    private VideoAdapter videoAdapter;
    private HotAdapter hotAdapter;
    Unbinder unbinder;
    @BindView(R.id.f_recycler)
    RecyclerView fRecycler;
    @BindView(R.id.f_fresh)
    TextView fFresh;
    @BindView(R.id.f_recycler2)
    RecyclerView fRecycler2;
    @BindView(R.id.f_ig)
    RadioGroup fIg;
    @BindView(R.id.f_ig2)
    RadioGroup fIg2;
    @BindView(R.id.f_ig3)
    RadioGroup fIg3;

    @BindView(R.id.f_fresh2)
    TextView fFresh2;

    /**
     * Video groups from the last page-1 response, taken by position 0 to 3 for tabs 0 to 3; they
     * stay null until a page-1 response arrives, and showList then shows a toast instead of items.
     */
    private List<VedioBean.DataBean.ListBean> firstList;
    private List<VedioBean.DataBean.ListBean> secondList;
    private List<VedioBean.DataBean.ListBean> thirdList;
    private List<VedioBean.DataBean.ListBean> fourthList;
    /**
     * Index 0 to 3 of the checked tab in fIg. It starts at 0 to match the RadioButton checked in
     * onViewCreated, and it picks which stored list a later page is merged into.
     */
    private int selectedTab;
    @BindView(R.id.null_data1)
    TextView nullData1;
    @BindView(R.id.null_data2)
    TextView nullData2;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_bar2)
    ProgressBar progressBar2;
    /**
     * Video page number, starting at 1. Tab changes and a new view reset it to 1, and f_fresh
     * increments it. An empty response or a failure other than a timeout decrements it, so the
     * next tap asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as a single string built by Arrays.toString, for example "[231, 232, 226, 235]". The
     * response groups are then read by position, not by id.
     */
    private String[] categoryIds;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_found, container, false);
        // The Unbinder returned here is kept so that onDestroyView can release exactly these
        // bindings.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化快讯recycler
        fRecycler2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fRecycler2.setHasFixedSize(true);
        fRecycler2.setNestedScrollingEnabled(false);
        hotAdapter = new HotAdapter(getActivity());
        fRecycler2.setAdapter(hotAdapter);
        // A tap on a hot item passes that item's url to ContentActivity.
        hotAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String url) {
                openContent(url);
            }
        });

        //初始化视频recycler
        fRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        fRecycler.setHasFixedSize(true);
        fRecycler.setNestedScrollingEnabled(false);
        videoAdapter = new VideoAdapter(getActivity());
        fRecycler.setAdapter(videoAdapter);

        //选中第一个RadioButton
        fIg.check(R.id.one);
        // fIg3 starts on f_24, which matches loadHot(1) below; the f_24 button requests the same
        // page.
        fIg3.check(R.id.f_24);


        // Both requests start at once and fill separate lists with separate spinners, so their
        // order doesn't matter.
        loadHot(1);
        categoryIds = new String[]{"231", "232", "226", "235"};
        // A recreated view starts again from page 1, which fills its new adapter.
        page = 1;
        loadVideos();
        // The listener is attached after fIg.check above, so the initial check fires no listener
        // and page and selectedTab keep their start values.
        setupCheckListener();
    }

    private void loadVideos() {
        Log.e("TAG", "----------vedio:" + page);
        ApiClient.getInstance().getApiService().getVideoList(Arrays.toString(categoryIds), 5, page).enqueue(new Callback<VedioBean>() {
            @Override
            public void onResponse(Call<VedioBean> call, Response<VedioBean> response) {
                // Butter Knife nulls this field on unbind, so a response that arrives after
                // onDestroyView returns here without touching any view.
                if (progressBar == null) {
                    return;
                }
                // A null body or a code other than 200 falls to the else branch, which rolls page
                // back by one.
                if (response.body() != null && response.body().getCode() == 200) {
                    List<VedioBean.DataBean> data = response.body().getData();
                    // An empty page means nothing more to load: for example, if page 3 comes back
                    // empty, page returns to 2 and the next f_fresh tap asks for 3 again.
                    if (data == null || data.isEmpty()) {
                        ToolUtils.showToast(getActivity(), "已经显示全部数据");
                        page = page - 1;
                    } else {
                        // Page 1 replaces all four stored lists and shows group 0. This needs at
                        // least four groups in data, because get(3) throws
                        // IndexOutOfBoundsException when there are fewer.
                        if (page == 1) {
                            List<VedioBean.DataBean.ListBean> items = videoAdapter.getItems();
                            if (items != null && !items.isEmpty()) {
                                items.clear();
                            }
                            //adapter只显示第一组数据（即期货）
                            videoAdapter.setItems(data.get(0).getList());
                            firstList = data.get(0).getList();
                            secondList = data.get(1).getList();
                            thirdList = data.get(2).getList();
                            fourthList = data.get(3).getList();
                        } else {
                            // Later pages read the same four positions, but only the group for
                            // selectedTab is kept and the other three are dropped.
                            progressBar.setVisibility(View.VISIBLE);
                            List<VedioBean.DataBean.ListBean> firstL = data.get(0).getList();
                            List<VedioBean.DataBean.ListBean> secondL = data.get(1).getList();
                            List<VedioBean.DataBean.ListBean> thirdL = data.get(2).getList();
                            List<VedioBean.DataBean.ListBean> fourthL = data.get(3).getList();

                            // There is no default case, because selectedTab is only ever set to 0
                            // through 3 by the fIg listener.
                            switch (selectedTab) {
                                case 0:
                                    mergeList(firstList, firstL, "期货");
                                    break;
                                case 1:
                                    mergeList(secondList, secondL, "原油");
                                    break;
                                case 2:
                                    mergeList(thirdList,thirdL, "外汇");
                                    break;
                                case 3:
                                    mergeList(fourthList, fourthL, "贵金属");
                                    break;
                            }
                        }
                        // f_fresh becomes visible only after a non-empty page, so later pages can
                        // be requested only after such a load.
                        fFresh.setVisibility(View.VISIBLE);

                    }

                } else {
                    page = page - 1;
                }

                // Reached for every response while the view is bound, including codes other than
                // 200, so the spinner always hides.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<VedioBean> call, Throwable t) {
                Log.e("TAG", "-----------vedio:" + t.toString());
                // A null activity means the fragment is detached, so neither a toast nor a view
                // change is attempted.
                if (getActivity()!=null){
                    // Only a timeout offers the tap-to-retry view, which reloads the same page.
                    // Any other failure shows a toast and gives the page back.
                    if (t.toString().contains("timeout") && nullData1 != null && progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        nullData1.setVisibility(View.VISIBLE);
                        // setOnClickListener replaces any earlier retry listener, so repeated
                        // timeouts don't stack handlers; page is left unchanged, so the retry asks
                        // for the same page.
                        nullData1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressBar.setVisibility(View.VISIBLE);
                                nullData1.setVisibility(View.GONE);
                                loadVideos();
                            }
                        });
                    } else {
                        ToolUtils.showToast(getActivity(), "网络异常");
                        page = page - 1;
                    }

                }

            }
        });
    }

    /**
     * Appends newly loaded items to a stored tab list. An empty page only shows a toast.
     */
    private void mergeList(List<VedioBean.DataBean.ListBean> tabList, List<VedioBean.DataBean.ListBean> newItems, String msg) {
        // An empty group leaves both the adapter and tabList untouched and page unchanged.
        if (newItems == null || newItems.isEmpty()) {
            ToolUtils.showToast(getActivity(), "已加载"+msg+"全部数据");
        } else {
            List<VedioBean.DataBean.ListBean> items = videoAdapter.getItems();
            if (items != null && !items.isEmpty()) {
                items.clear();
                videoAdapter.notifyDataSetChanged();
            }
            // tabList is the list stored by the page-1 branch of loadVideos; this point is reached
            // only after f_fresh became visible, which follows a successful non-empty load.
            tabList.addAll(newItems);

        }
    }

    /*加载快讯*/
    private void loadHot(final int pageNo) {
        Log.e("TAG", "----------hot:" + pageNo);
        ApiClient.getInstance().getApiService().getHotList("App.Mixed_Jrj.Djph", pageNo).enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                // This is the same unbound-view check as in loadVideos, made on this list's own
                // spinner.
                if (progressBar2 == null) {
                    return;
                }
                // A null body or a code other than 200 shows nothing and only hides the spinner
                // below.
                if (response.body() != null && response.body().getCode() == 200) {
                    List<HotBean.DataBean> data = response.body().getData();
                    if (data == null || data.isEmpty()) {
                        ToolUtils.showToast(getActivity(), "暂时没有数据");

                    } else {
                        // Each successful load gives the whole list to setItems, so page 2 from
                        // f_48 takes the place of page 1 instead of adding to it.
                        hotAdapter.setItems(data);
                        fFresh2.setVisibility(View.VISIBLE);

                    }

                }

                progressBar2.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                Log.e("TAG", "-----------hot: " + t.toString());
                if (getActivity()!=null){
                    if (t.toString().contains("timeout") && nullData2 != null && progressBar2 != null) {
                        progressBar2.setVisibility(View.GONE);
                        nullData2.setVisibility(View.VISIBLE);
                        nullData2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressBar2.setVisibility(View.VISIBLE);
                                nullData2.setVisibility(View.GONE);
                                loadHot(pageNo);
                            }
                        });
                    } else {
                        ToolUtils.showToast(getActivity(), "网络异常");
                    }
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound fields here is what lets late callbacks detect the unbound view by
        // their null checks.
        unbinder.unbind();
    }


    /**
     * Each tab change resets page to 1, so the next f_fresh tap requests page 2 and merges it into
     * the newly selected tab. Switching tabs shows a stored list and sends no request.
     */
    private void setupCheckListener() {
        fIg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                page = 1;
                switch (checkedId) {

                    case R.id.one:
                        selectedTab = 0;
                        showList(firstList);
                        break;
                    case R.id.two:
                        selectedTab = 1;
                        showList(secondList);
                        break;
                    case R.id.three:
                        selectedTab = 2;
                        showList(thirdList);
                        break;
                    case R.id.four:
                        selectedTab = 3;
                        showList(fourthList);
                        break;


                }

            }
        });

    }

    /**
     * f_48 and f_24 load hot pages 2 and 1 and show the spinner first; f_fresh2 reloads page 1
     * without showing it.
     */
    @OnClick({R.id.f_48, R.id.f_24, R.id.f_calendar, R.id.f_market, R.id.f_fresh, R.id.f_fresh2})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.f_48:
                progressBar2.setVisibility(View.VISIBLE);
                loadHot(2);
                break;
            case R.id.f_24:
                progressBar2.setVisibility(View.VISIBLE);
                loadHot(1);
                break;
            case R.id.f_calendar:
                openWebview("https://m.hx9999.com/calendar?from=app");
                break;
            case R.id.f_market:
                startActivity(new Intent(getActivity(), SeeMoreActivity.class).putExtra("title","行情").putExtra("index",1));
                break;
            case R.id.f_fresh:
                // Incremented before the request. loadVideos rolls it back when the page comes
                // back empty or fails.
                page++;
                loadVideos();
                break;
            case R.id.f_fresh2:
                loadHot(1);
                break;
        }
    }

    private void showList(List<VedioBean.DataBean.ListBean> list) {
        // A null or empty list shows a toast and leaves the adapter on whatever it showed before.
        if (list == null || list.isEmpty()) {
            ToolUtils.showToast(getActivity(), "请退出后，检查网络重新请求");
        } else {
            videoAdapter.setItems(list);
        }
    }

    private void openContent(String url) {
        startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("url", url));
    }

    private void openWebview(String url) {
        // The title extra is fixed, whatever url is passed.
        startActivity(new Intent(getActivity(), MyWebview.class).putExtra("title", "日历").putExtra("url", url));
    }
}
