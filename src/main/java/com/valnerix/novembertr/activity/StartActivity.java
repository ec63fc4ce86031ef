/*
 * Splash screen that counts down and decides where the app goes next, using remotely fetched
 * settings. On start, and again when the countdown reaches zero, it checks connectivity and posts
 * the channel ID to a config server. If that answer is missing, malformed or not code 200, it
 * falls back to a Bmob cloud endpoint named by a manifest meta-data value. Either source yields a
 * state and two URLs, which handleAppState turns into a jump to MainActivity or to MyWebview,
 * finishing this activity. The handler, the countdown and the URL fields are shared across these
 * asynchronous callbacks.
 */
package com.valnerix.novembertr.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.util.AppPrefs;
import com.valnerix.novembertr.util.ToolUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {
    @BindView(R.id.start_tiem)
    TextView startTiem;
    /**
     * Decremented before it is shown, so the first tick shows 3. onCreate sends message 1 at once
     * (4 to 3), then one tick per second gives 2, 1 and 0, about three seconds in all.
     */
    private int countdown = 4;
    private String url1;
    private String url2;
    private String servicesChannel = null;
    private String bmobChannel = null;
    private String appState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        // Both values come from the manifest's meta-data: servicesChannel is sent as the appid,
        // and bmobChannel names the cloud endpoint.
        servicesChannel = ToolUtils.getMetaData(this, "SERVICES_CHANNEL");
        bmobChannel = ToolUtils.getMetaData(this, "BMOB_CHANNEL");
        ToolUtils.logDebug("-------------" + bmobChannel + "===" + bmobChannel);

        if (!isNetworkConnected()) {
            ToolUtils.showToast(StartActivity.this, "请检查网络后重新启动");
        } else {
            ToolUtils.logDebug("--------------connService");
            fetchConfig();
        }

        // The countdown starts whatever the connectivity, so without a network the check and its
        // toast repeat when the countdown reaches zero.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the handler no longer touches the views or fetches config after
        // the activity is gone.
        handler.removeMessages(1);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdown--;
                startTiem.setText(countdown + "秒");
                // At zero the ticks stop and a second config request is made; handleAppState drops
                // any answer that arrives after the screen has started finishing.
                if (countdown == 0) {
                    handler.removeMessages(1);
                    if (!isNetworkConnected()) {
                        ToolUtils.showToast(StartActivity.this, "请检查网络后重新启动");
                    } else {
                        ToolUtils.logDebug("--------------connService");
                        fetchConfig();
                    }
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    private void fetchConfig() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("appid", servicesChannel);
        String url = "https://config-server.example/app/api/get";
        client.post(ToolUtils.serverUrl(url), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String s = new String(bytes);
                try {
                    JSONObject object = new JSONObject(s);
                    int data_code = object.optInt("code");
                    JSONObject data = object.optJSONObject("data");
                    ToolUtils.logDebug("--------------code； " + object.toString());
                    ToolUtils.logDebug("--------------code； " + object.optInt("message"));
                    // A non-200 code, missing data, unparsable JSON or a non-numeric
                    // manage_app_state each sends the launch to the Bmob fallback. Example: state
                    // "1" leads to MainActivity, while an empty state throws NumberFormatException
                    // and falls back.
                    if (data_code == 200 && data != null) {
                        String text = data.optString("manage_app_share");
                        Log.e("TAG", "---------text：" + text);
                        // The share text is cached only when it is non-empty, so a blank value
                        // keeps the text saved earlier.
                        if (text != null && !text.isEmpty()) {
                            AppPrefs.getInstance(StartActivity.this).saveShareText(text);
                        }

                        Log.e("TAG", "------------>" + text);
                        Log.e("TAG", "------------>" + data.toString());
                        appState = data.optString("manage_app_state");
                        url1 = data.optString("manage_app_url1");
                        url2 = data.optString("manage_app_url2");
                        int status = Integer.valueOf(appState);
                        handleAppState(url1, url2, status);
                    } else {
                        fetchBmobConfig();
                    }
                } catch (JSONException | NumberFormatException e) {
                    fetchBmobConfig();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToolUtils.logDebug("--------------onFailure");
                fetchBmobConfig();
            }
        });
    }

    private void fetchBmobConfig() {
        AsyncCustomEndpoints endpoints = new AsyncCustomEndpoints();
        // Without a Bmob endpoint name no fallback is left, so the splash just closes.
        if (bmobChannel == null) {
            finish();
            return;
        }
        endpoints.callEndpoint(bmobChannel, null, new CloudCodeListener() {
            @Override
            public void done(Object object, BmobException e) {
                // A null result, including when e is set, only shows a toast and leaves the splash
                // open.
                if (object == null) {
                    ToolUtils.showToast(StartActivity.this, "请检查网络后重新启动");
                    return;
                }
                //获取到了code 和url
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    int status = jsonObject.optInt("code");
                    url1 = jsonObject.optString("url1");
                    url2 = jsonObject.optString("url2");
                    handleAppState(url1, url2, status);
                } catch (JSONException e1) {
                    ToolUtils.showToast(StartActivity.this, "请检查网络后重新启动");
                }
            }
        });
    }

    private void handleAppState(String url1, String url2, int type) {
        // Both config requests may answer; once one has started a jump, isFinishing makes the
        // later one return here.
        if (isFinishing()) return;
        String state = String.valueOf(type);
        ToolUtils.logDebug("--------------state: " + type);
        // Stops the countdown so that reaching zero does not trigger another fetch after a
        // decision has been made.
        handler.removeMessages(1);
        if (state == null || state.equals("")) {
            ToolUtils.showToast(StartActivity.this, "请检查网络后，退出重新登录");
            return;
        }
        // Only state 1 opens MainActivity. Any other value opens the web view with url1, or else
        // url2, or else the URL cached by an earlier jump; if none of these exists, nothing
        // happens and the splash stays.
        if (type == 1) {
            jumpToMain();
            Log.e("TAG", "-----------jumpmain ");
        } else {
            Log.e("TAG", "-----------jumpweb ");
            if (!TextUtils.isEmpty(url1)) {
                jumpToWeb(url1);
            } else if (!TextUtils.isEmpty(url2)) {
                jumpToWeb(url2);
            } else {
                String cacheUrl = AppPrefs.getInstance(this).getUrl2();
                if (!TextUtils.isEmpty(cacheUrl)) {
                    jumpToWeb(cacheUrl);
                }
            }
        }
    }

    void jumpToMain() {
        // finish is called before startActivity; the new activity still launches because finish
        // only schedules this one's destruction.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    private void jumpToWeb(String url) {
        // Caching the URL lets a later launch fall back to it when both remote URLs are empty. The
        // from_bmob extra is set whichever source supplied the URL.
        AppPrefs.getInstance(this).saveUrl2(url);
        finish();
        Intent intent = new Intent(this, MyWebview.class);
        intent.putExtra("url", url);
        intent.putExtra("from_bmob", "from_bmob");
        startActivity(intent);
    }

    public boolean isNetworkConnected() {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net4g = null;
        NetworkInfo netWifi = null;
        boolean isMOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // Before API 23 only the Wi-Fi and mobile network types are checked. From API 23 every
        // network from getAllNetworks is checked, and any connected one makes the result true.
        if (!isMOrAbove) {
            netWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            net4g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } else {
            Network[] networks = cm.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                if (cm.getNetworkInfo(networks[i]).isConnected()) {
                    status = true;
                }
            }
        }

        if (status || (net4g != null && net4g.isConnected()) || (netWifi != null && netWifi.isConnected())) {
            return true;
        } else {
            return false;
        }
    }
}
