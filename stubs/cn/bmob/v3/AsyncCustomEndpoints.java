package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valnerix.novembertr.util.ToolUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Stand-in for the Bmob client's cloud-function call, a sign-in/cloud service that is not rebuilt
 * here. It posts to the cloud function at the server setting's address and hands the answer's
 * body, or a BmobException, to the listener. The app sends no params.
 */
public class AsyncCustomEndpoints {
    public void callEndpoint(String name, JSONObject params, final CloudCodeListener listener) {
        String url = ToolUtils.serverUrl("https://cloud-function.example/functions/" + name);
        new AsyncHttpClient().post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                listener.done(new String(bytes), null);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
                listener.done(null, new BmobException(error));
            }
        });
    }
}
