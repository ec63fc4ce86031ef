/*
 * Shows seven tabs above one web view, each tab index from 0 to 6 mapping to a page URL.
 * onViewCreated sets up the web view, marks the first tab selected and loads the first page. A tap
 * maps the view id to an index, and selectTab swaps the highlight, records currentIndex and calls
 * loadPage. loadPage sets pageUrl, loads it and shows the progress bar, which the WebViewClient
 * hides when the page finishes. currentIndex and pageUrl are the shared state and start at tab 0
 * and its URL.
 */
package com.valnerix.novembertr.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valnerix.novembertr.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class Fragment_School extends Fragment {


    @BindView(R.id.five)
    TextView five;
    @BindView(R.id.four)
    TextView four;
    @BindView(R.id.one)
    TextView one;
    @BindView(R.id.six)
    TextView six;
    @BindView(R.id.seven)
    TextView seven;
    @BindView(R.id.three)
    TextView three;
    @BindView(R.id.two)
    TextView two;
    @BindView(R.id.s_web)
    WebView sWeb;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    Unbinder unbinder;
    /**
     * Set by the click handler and passed straight on to selectTab; it only ever receives one of
     * the seven bound tab ids.
     */
    private int pendingIndex;

    /**
     * Index of the highlighted tab; it starts at 0 to match one.setSelected(true) in
     * onViewCreated.
     */
    private int currentIndex = 0;
    /**
     * The initial value equals case 0 of loadPage, so the first load and a later tap on tab one
     * show the same page.
     */
    private String pageUrl = "http://m.trade-school.example/m/newpages/college-detail-1.html";

    public Fragment_School() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_school, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The client is attached before the first loadUrl, so onPageFinished also hides the
        // progress bar for the initial page.
        initWebView();
        one.setSelected(true);
        sWeb.loadUrl(pageUrl);
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initWebView() {
        WebSettings webSettings = sWeb.getSettings();
        // A wide viewport together with overview mode makes pages fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        sWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // Page callbacks can arrive after onDestroyView has unbound the views. Both sWeb
                // and progressBar are nulled together, so checking sWeb covers both.
                if (sWeb == null) {
                    return;
                }
                sWeb.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded in this same web view; returning true keeps the navigation
                // from being handed elsewhere.
                webView.loadUrl(s);
                return true;
            }
        });
    }

    /**
     * Moving from 0 to 3, for example, deselects one, selects four, sets currentIndex to 3 and
     * loads college-detail-4. Tapping the tab already shown returns early without reloading.
     */
    private void selectTab(int newIndex) {
        Log.e("TAG", "------------last: " + currentIndex + "　 current: " + newIndex);
        if (currentIndex == newIndex) return;
        // An index outside 0–6 matches no case here and leaves every tab as it is.
        switch (currentIndex) {
            case 0:
                one.setSelected(false);
                break;
            case 1:
                two.setSelected(false);
                break;
            case 2:
                three.setSelected(false);
                break;
            case 3:
                four.setSelected(false);
                break;
            case 4:
                five.setSelected(false);
                break;
            case 5:
                six.setSelected(false);
                break;
            case 6:
                seven.setSelected(false);
                break;
        }
        switch (newIndex) {
            case 0:
                one.setSelected(true);
                break;
            case 1:
                two.setSelected(true);
                break;
            case 2:
                three.setSelected(true);
                break;
            case 3:
                four.setSelected(true);
                break;
            case 4:
                five.setSelected(true);
                break;
            case 5:
                six.setSelected(true);
                break;
            case 6:
                seven.setSelected(true);
                break;
        }
        currentIndex = newIndex;
        loadPage(newIndex);
    }

    private void loadPage(int newIndex) {
        // An index outside 0–6 leaves pageUrl unchanged, so the current page loads again.
        switch (newIndex) {
            case 0:
                pageUrl = "http://m.trade-school.example/m/newpages/college-detail-1.html";
                break;
            case 1:
                pageUrl = "http://m.trade-school.example/m/newpages/college-detail-2.html";
                break;
            case 2:
                pageUrl = "http://m.trade-school.example/m/newpages/college-detail-3.html";
                break;
            case 3:
                pageUrl = "http://m.trade-school.example/m/newpages/college-detail-4.html";
                break;
            case 4:
                pageUrl = "http://m.trade-school.example/m/newpages/college-detail-5.html";
                break;
            case 5:
                pageUrl = "http://m.trade-school.example/m/newpages/college-detail-6.html";
                break;
            case 6:
                pageUrl = "http://m.trade-school.example/m/newpages/college-detail-7.html";
                break;
        }
        sWeb.loadUrl(pageUrl);
        // The bar is hidden again by onPageFinished.
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before unbind, while sWeb still refers to it; after unbind the
        // field is null.
        sWeb.destroy();
        unbinder.unbind();
    }

    @OnClick({R.id.five, R.id.four, R.id.one, R.id.six, R.id.seven, R.id.three, R.id.two})
    public void onViewClicked(View view) {
        // Tab ids map to indexes 0–6 in the order one to seven, whatever the order listed in
        // @OnClick.
        switch (view.getId()) {
            case R.id.one:
                pendingIndex = 0;
                break;
            case R.id.two:
                pendingIndex = 1;
                break;
            case R.id.three:
                pendingIndex = 2;
                break;
            case R.id.four:
                pendingIndex = 3;
                break;
            case R.id.five:
                pendingIndex = 4;
                break;
            case R.id.six:
                pendingIndex = 5;
                break;
            case R.id.seven:
                pendingIndex = 6;
                break;
        }
        selectTab(pendingIndex);
    }
}
