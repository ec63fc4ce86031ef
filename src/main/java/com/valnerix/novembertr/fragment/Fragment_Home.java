/*
 * Builds a home page from a pager with four tabs and an image banner filled from the network.
 * onViewCreated runs initTabs, which creates the shared titles, images and urls lists and the
 * child fragments, and then loadBanners, whose callback fills those three lists in step and starts
 * the banner. A banner click uses its position as an index into urls, so the three lists must stay
 * in the same order. The h_more button opens SeeMoreActivity.
 */
package com.valnerix.novembertr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.api.ApiClient;
import com.valnerix.novembertr.activity.ContentActivity;
import com.valnerix.novembertr.activity.SeeMoreActivity;
import com.valnerix.novembertr.adapter.FAdapter;
import com.valnerix.novembertr.util.GlideImageLoader;
import com.valnerix.novembertr.util.ToolUtils;
import com.valnerix.novembertr.bean.BannerBean;
import com.valnerix.novembertr.fragment.home.CommentF;
import com.valnerix.novembertr.fragment.home.InfoF;
import com.valnerix.novembertr.fragment.home.ReportF;
import com.valnerix.novembertr.fragment.home.SynthesisF;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Home extends Fragment {

    /**
     * These three lists run in parallel: index i in each refers to the same banner item.
     */
    List<String> titles;
    List<String> images;
    List<String> urls;
    Unbinder unbinder;
    @BindView(R.id.h_tab)
    TabLayout hTab;
    @BindView(R.id.h_pager)
    ViewPager hPager;
    @BindView(R.id.h_banner)
    Banner hBanner;

    private FAdapter pagerAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabs();
        loadBanners();
    }

    /**
     * The lists are created here, so this must run before loadBanners. Because they are recreated
     * for each new view, a recreated view doesn't keep entries from the old one.
     */
    private void initTabs() {
        titles = new ArrayList<>();
        urls = new ArrayList<>();
        images = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        tabs.add("期货评论");
        tabs.add("机构报告");
        tabs.add("金属资讯");
        tabs.add("综合资讯");
        List<Fragment> fragments = new ArrayList<>();
        CommentF commentF = new CommentF();
        ReportF reportF = new ReportF();
        InfoF infoF = new InfoF();
        SynthesisF synthesisF = new SynthesisF();
        fragments.add(commentF);
        fragments.add(reportF);
        fragments.add(infoF);
        fragments.add(synthesisF);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FAdapter(getChildFragmentManager(), fragments, tabs);
        hPager.setAdapter(pagerAdapter);
        // The tab labels come from the adapter's tab list, which is in the same order as the
        // fragments.
        hTab.setupWithViewPager(hPager);
        hPager.setCurrentItem(0);
        ToolUtils.setTabStripMargins(hTab, 20, 20, 0);
    }

    public void loadBanners(){
        ApiClient.getInstance().getApiService().getBanner("yy").enqueue(new Callback<BannerBean>() {
            @Override
            public void onResponse(Call<BannerBean> call, Response<BannerBean> response) {
                // A null body or a code other than 200 is ignored without any message, and a
                // failure is only logged.
                if (response.body() != null && response.body().getCode() == 200) {
                    List<BannerBean.DataBean> data = response.body().getData();
                    boolean hasBanners = data != null && !data.isEmpty();
                    Log.e("TAG", "-----------msg: " + hasBanners + (hasBanners ? data.get(0).getTitle() : ""));
                    // A null hBanner means the view was unbound before the response arrived, so
                    // the lists are not filled.
                    if (hasBanners && hBanner != null) {

                        for (int i = 0; i < data.size(); i++) {
                            BannerBean.DataBean dataBean = data.get(i);
                            images.add(dataBean.getImg());
                            titles.add(dataBean.getTitle());
                            // Each item's url is added to a fixed endpoint as its url query value,
                            // without encoding.
                            urls.add("http://203.0.113.10/index.php/Home/interface4/cngold_acticle?url="+dataBean.getUrl());
                        }


                        // The banner is configured and started only after a non-empty 200
                        // response while the view is bound. Otherwise it stays empty.
                        initBanner();
                    }

                }
            }

            @Override
            public void onFailure(Call<BannerBean> call, Throwable t) {
                Log.e("TAG", "----------t:" + t.toString());
            }
        });
    }

    private void initBanner() {
        //初始化banner
        hBanner.setBannerAnimation(Transformer.Default); // 设置banner动画效果
        hBanner.setBannerStyle(5);// 设置banner的样式
        hBanner.setBannerTitles(titles); // 设置banner显示的信息
        hBanner.setDelayTime(3000); // 设置轮播时间
        hBanner.isAutoPlay(true); // 设置自动轮播
        hBanner.setIndicatorGravity(0); // 设置指示器的位置

        //设置banner的监听点击事件
        hBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(getActivity(), ContentActivity.class).
                        putExtra("url", urls.get(position)));
            }
        });
        //设置图片加载器
        hBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        hBanner.setImages(images);
        //开始轮播
        hBanner.start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls hBanner, which the banner callback checks before using it.
        unbinder.unbind();
    }

    @OnClick(R.id.h_more)
    public void onViewClicked() {
        // The index extra is 2 here, while the market button in Fragment_Found passes 1.
        startActivity(new Intent(getActivity(), SeeMoreActivity.class).putExtra("title","快讯").putExtra("index",2));
    }
}
