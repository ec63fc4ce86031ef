/*
 * Resets a password by phone number. Tapping the code button checks the phone and, unless a
 * countdown is running, posts it to the SMS endpoint; a code 200 reply starts a countdown on the
 * button. Tapping f_register checks phone, password and code, then calls ApiService.resetPassword
 * through ApiClient. On a 200 result the phone and new password go into AppPrefs, the login flag
 * is set and the screen closes. onDestroy removes pending countdown messages.
 */
package com.valnerix.novembertr.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.valnerix.novembertr.bean.FogetBean;
import com.valnerix.novembertr.util.AppPrefs;
import com.valnerix.novembertr.util.ToolUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe : 登录页面忘记密码
 */

public class ForgetPwActivity extends AppCompatActivity {
    @BindView(R.id.f_put_account)
    EditText fPutAccount;
    @BindView(R.id.f_verification_code)
    EditText fVerificationCode;
    @BindView(R.id.f_put_pw)
    EditText fPutPw;
    @BindView(R.id.f_get_the_verification_code)
    TextView fGetTheVerificationCode;
    /**
     * 61 means idle. sendSmsCode refuses while it is below 61, and the handler puts it back to 61
     * when it reaches 0.
     */
    private int countdown = 61;
    private String phone;
    private long pendingCode;
    private String password;
    private String code;

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first message takes 61 to 60 and shows 60. The message then repeats every second
            // until the count hits 0, about 60 s later, when the button text is restored and the
            // count reset for the next send.
            if (msg.what == 1) {
                countdown--;
                fGetTheVerificationCode.setText(countdown + "秒后可重发");
                if (countdown <= 0) {
                    handler.removeMessages(1);
                    fGetTheVerificationCode.setText("获取验证码");
                    countdown = 61;
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpw);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.f_back, R.id.f_get_the_verification_code, R.id.f_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.f_back://返回
                finish();
                break;
            case R.id.f_get_the_verification_code://发送验证码
                sendSmsCode();
                break;
            case R.id.f_register:
                submitReset();
                break;
        }
    }

    /**
     * Stores the typed number in the phone field as a side effect; both sendSmsCode and
     * submitReset send that value. Empty and malformed numbers each get their own toast.
     */
    private boolean checkPhone() {
        phone = fPutAccount.getText().toString();
        if (!ToolUtils.isNotEmpty(phone)) {
            ToolUtils.showToast(this, "请输入手机号");
            return false;
        }else if (!ToolUtils.isPhoneNumber(phone)){
            ToolUtils.showToast(this, "请输入格式正确的手机号");
            return false;
        }
        return true;
    }
    private void sendSmsCode(){
        // checkPhone runs first, so a bad number still shows its toast while a countdown blocks
        // resending.
        if (!checkPhone() || countdown < 61) return;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("phone", phone);  //手机号
        // A reply with any code other than 200 is ignored without a message. Only unparsable JSON
        // or a transport failure shows the network toast.
        client.post(ToolUtils.serverUrl("https://203.0.113.10/index.php/home/sms/sendSms"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        //60秒倒计时
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    ToolUtils.showToast(ForgetPwActivity.this,"网络异常，稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToolUtils.showToast(ForgetPwActivity.this,"网络异常，稍后再试");
            }
        });

    }

    private void submitReset() {
        if (!checkPhone()) return;
        password = fPutPw.getText().toString();
        code = fVerificationCode.getText().toString();
        if (!ToolUtils.isNotEmpty(password)) {
            ToolUtils.showToast(this, "请输密码");
            return;
        } else if (code==null||code.length()<=5) {
            ToolUtils.showToast(this, "验证码错误");
            return;
        }
        Log.e("TAG", "--------code: " + pendingCode);
        requestReset();
    }

    private void requestReset() {
        ApiClient.getInstance()
                .getApiService()
                .resetPassword(phone, code, password)
                .enqueue(new Callback<FogetBean>() {
                    @Override
                    public void onResponse(Call<FogetBean> call, Response<FogetBean> response) {
                        // Retrofit leaves the body null when the response could not be converted,
                        // for example an error status. That case goes to onFailure and gets the
                        // same network toast.
                        if (response.body() == null) {
                            onFailure(call, new Exception(response.message()));
                            return;
                        }
                        // The server's msg is shown whatever the code, but only code 200 stores
                        // the credentials.
                        ToolUtils.showToast(ForgetPwActivity.this,response.body().getMsg());
                        if (response.body().getCode()==200){
                            saveCredentials(phone,password);
                        }
                    }

                    @Override
                    public void onFailure(Call<FogetBean> call, Throwable t) {
                        ToolUtils.showToast(ForgetPwActivity.this,"网络异常");
                    }
                });
    }

    /**
     * Saves the new password as the stored login, uses the phone as the nickname, sets the login
     * flag and closes the screen.
     */
    private void saveCredentials(String phone, String password) {
        AppPrefs.getInstance(this).saveInfo(phone,password);
        AppPrefs.getInstance(this).saveNick(phone);
        AppPrefs.getInstance(this).setLogin(true);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so the handler no longer updates the button after the activity
        // is gone.
        handler.removeMessages(1);
    }
}
