/*
 * Shows an article as HTML in a TextView, fetched from the url extra of the launching intent.
 * onCreate binds the views, then sends a POST with service and url form fields when the intent has
 * from_com, or a plain GET otherwise. Both success callbacks parse a JSON body, render its data
 * field through HtmlImageGetter when code is 200, and hide the progress bar. On a timeout, the
 * timeOut label becomes a tap-to-retry that repeats the same request. The activity field is
 * cleared in onDestroy and checked before any text is set.
 */
package com.valnerix.novembertr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.util.HtmlImageGetter;
import com.valnerix.novembertr.util.ToolUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe : html文章展示
 */

public class ContentActivity extends AppCompatActivity {


    /**
     * Package-private so ContentActivity_ViewBinding can assign these fields directly when
     * ButterKnife.bind runs.
     */
    @BindView(R.id.test_tv)
    TextView contentTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.time_out)
    TextView timeOut;
    private Intent intent;
    private String htmlContent;
    private String url;
    private String response;
    /**
     * Set to this in onCreate and nulled in onDestroy, so a response that arrives after the screen
     * is destroyed skips setText.
     */
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        intent = getIntent();
        activity = this;
        // The same value is sent as the request target, after ToolUtils.serverUrl, and, in
        // requestArticle, also as the url form field.
        url = intent.getStringExtra("url");

        //带 from_com 时通过文章接口 POST 请求，否则直接 GET
        if (intent.hasExtra("from_com")){
            requestArticle();
        }else{
            loadArticle();
        }

    }

    @OnClick(R.id.go_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 请求后台文章
     */
    private void requestArticle() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("service", "App.Mixed_Cnfol.Article");
        params.put("url", url);
        // The reply is expected to be JSON with an int code and an HTML string under data.
        // Anything else leaves the text view unchanged.
        httpClient.post(ToolUtils.serverUrl(url), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] responseHeaders, byte[] bytes) {
                // Decoded with the platform default charset, because no charset is passed.
                response = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when code is missing or not numeric. Such replies fall
                    // through without rendering but still hide the progress bar below.
                    int code = jsonObject.optInt("code");
                    ToolUtils.logDebug("------------------url: " + url);
                    ToolUtils.logDebug("------------------data: " + htmlContent);
                    if (code == 200) {
                        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(contentTv, ContentActivity.this);
                        // optString gives an empty string for a missing data key, which the length
                        // check skips, leaving the view empty.
                        htmlContent = jsonObject.optString("data");
                        if (htmlContent != null && htmlContent.length() > 0) {
                            //已经有内容可以展示了
                            //UI显示
                            if (activity !=null)
                                contentTv.setText(Html.fromHtml(htmlContent,htmlImageGetter,null));
                        }
                    }
                } catch (JSONException e) {
                }
                // Runs after both a handled reply and malformed JSON, so the spinner stops once
                // any response arrives.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(int i, Header[] responseHeaders, byte[] bytes, Throwable throwable) {
                // A timeout is recognised only by the text Timeout in the exception's string form.
                // Any other failure just hides the spinner, with no retry offered.
                if (throwable.toString().contains("Timeout")&&timeOut!=null) {
                    timeOut.setVisibility(View.VISIBLE);
                    timeOut.setText("网络请求超时，点击重新请求");
                    // Setting the listener replaces the previous one, so repeated timeouts never
                    // stack handlers. A retry shows the spinner and hides the label until the next
                    // result.
                    timeOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestArticle();
                            progressBar.setVisibility(View.VISIBLE);
                            timeOut.setVisibility(View.GONE);
                        }
                    });
                }else{
                    progressBar.setVisibility(View.GONE);
                    timeOut.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求非后台获取的文档
     */
    private void loadArticle() {
        // Same flow as requestArticle, but a GET with no form fields. A retry after a timeout
        // calls this method again.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(ToolUtils.serverUrl(url), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ToolUtils.logDebug("------------------1: " + url);
                response = new String(responseBody);

                if (this == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(contentTv, ContentActivity.this);
                        htmlContent = jsonObject.optString("data");
                        if (htmlContent != null && htmlContent.length() > 0) {
                            //已经有内容可以展示了
                            //UI显示
                            if (activity!=null)
                                contentTv.setText(Html.fromHtml(htmlContent,htmlImageGetter,null));
                        }
                    }
                } catch (JSONException e) {
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (throwable.toString().contains("Timeout")&&timeOut!=null) {
                    timeOut.setVisibility(View.VISIBLE);
                    timeOut.setText("网络请求超时，点击重新请求");
                    timeOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadArticle();
                            progressBar.setVisibility(View.VISIBLE);
                            timeOut.setVisibility(View.GONE);
                        }
                    });
                }else{
                    progressBar.setVisibility(View.GONE);
                    timeOut.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Cleared so HTTP callbacks that arrive later skip rendering.
        activity = null;
        super.onDestroy();
    }
}
