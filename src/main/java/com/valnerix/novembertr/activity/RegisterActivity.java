/*
 * Registers a user with a phone number, password and SMS code. The code button posts the phone
 * number to the server. A reply whose JSON has code 200 starts a one-second countdown on the
 * handler, and no new code can be requested until it ends. The register button validates the
 * phone, password and code, then sends them through the API service. On success it stores the
 * credentials and the login flag in AppPrefs and closes. validateInput fills phone, which both
 * requests send, so it runs first in each path.
 */
package com.valnerix.novembertr.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.api.ApiClient;
import com.valnerix.novembertr.util.AppPrefs;
import com.valnerix.novembertr.util.ToolUtils;
import com.valnerix.novembertr.bean.RegistBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.r_put_phone)
    EditText putPhone;
    @BindView(R.id.r_put_pw)
    EditText putPw;
    @BindView(R.id.r_put_code)
    EditText putCode;
    @BindView(R.id.r_get_code)
    TextView getCodeButton;

    /**
     * Set by validateInput and by submitRegister from the fields, then read by the request
     * callbacks.
     */
    private String phone;
    private String password;
    private long verifyCode;
    /**
     * 61 means no countdown is running; any lower value means a countdown is in progress, and
     * requestSmsCode refuses to send.
     */
    private int countdownSeconds = 61;

    /**
     * Each message 1 decrements the count, redraws the label and schedules itself again one second
     * later. When the count reaches 0, it restores the label and resets to 61. Starting from 61,
     * the first tick shows 60, and about 60 seconds later the count hits 0 and the label is reset.
     */
    @SuppressLint("HandlerLeak")
    protected Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdownSeconds--;
                getCodeButton.setText(countdownSeconds + "秒后可重发");
                if (countdownSeconds <= 0) {
                    countdownHandler.removeMessages(1);
                    getCodeButton.setText("获取验证码");
                    countdownSeconds = 61;
                    return;
                }
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.r_register, R.id.r_go_login, R.id.r_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.r_register:
                submitRegister();
                break;
            // Closes this screen and opens the login screen, so registration does not remain in
            // the back stack beneath it.
            case R.id.r_go_login:
                finish();
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                break;
            case R.id.r_get_code:
                requestSmsCode();
                break;
        }
    }

    private void requestSmsCode() {
        if (!validateInput() || countdownSeconds < 61) {
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        client.post(ToolUtils.serverUrl("https://203.0.113.10/index.php/home/sms/sendSms"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] responseHeaders, byte[] bytes) {
                String response = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        countdownHandler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    ToolUtils.showToast(RegisterActivity.this, "网络异常，稍后再试");
                }
            }

            @Override
            public void onFailure(int i, Header[] responseHeaders, byte[] bytes, Throwable throwable) {
                ToolUtils.showToast(RegisterActivity.this, "网络异常，稍后再试");
            }
        });
    }

    /**
     * Checks the phone through validateInput first, then the password, then the code. It stops at
     * the first missing value with a toast for that value.
     */
    private void submitRegister() {
        if (!validateInput()) {
            return;
        }
        password = putPw.getText().toString();
        String providedKey = putCode.getText().toString();
        if (!ToolUtils.isNotEmpty(password)) {
            ToolUtils.showToast(this, "请输密码");
            return;
        }
        if (!ToolUtils.isNotEmpty(providedKey)) {
            ToolUtils.showToast(this, "请输入验证码");
            return;
        }
        verifyCode = Long.parseLong(providedKey);
        // 请求注册
        sendRegisterRequest();
    }

    /**
     * As a side effect it reads the phone field into phone, so both requests send the number as it
     * was when validation ran.
     */
    private boolean validateInput() {
        phone = putPhone.getText().toString();
        if (!ToolUtils.isNotEmpty(phone)) {
            ToolUtils.showToast(this, "请输入手机号");
            return false;
        }
        if (!ToolUtils.isPhoneNumber(phone)) {
            ToolUtils.showToast(this, "请输入格式正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * A null body, for example on a non-2xx HTTP status, is routed to onFailure with the HTTP
     * message, and that shows the generic network toast.
     */
    private void sendRegisterRequest() {
        ApiClient.getInstance().getApiService()
                .register(phone, verifyCode, password)
                .enqueue(new Callback<RegistBean>() {
                    @Override
                    public void onResponse(Call<RegistBean> call, Response<RegistBean> response) {
                        if (response.body() == null) {
                            onFailure(call, new Exception(response.message()));
                        } else if (response.body().getCode() == 200) {
                            ToolUtils.showToast(RegisterActivity.this, response.body().getMsg());
                            // Saves the phone and password, uses the phone as the first nickname
                            // and marks the user as logged in before closing.
                            AppPrefs.getInstance(RegisterActivity.this).saveInfo(phone, password);
                            AppPrefs.getInstance(RegisterActivity.this).saveNick(phone);
                            AppPrefs.getInstance(RegisterActivity.this).setLogin(true);
                            finish();
                        } else {
                            ToolUtils.showToast(RegisterActivity.this, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<RegistBean> call, Throwable t) {
                        ToolUtils.showToast(RegisterActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Removes any pending countdown tick, so the handler stops rescheduling itself and no longer
     * touches the button after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownHandler.removeMessages(1);
    }
}
