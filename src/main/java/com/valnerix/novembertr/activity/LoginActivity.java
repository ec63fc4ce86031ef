/*
 * Shows the login form and keeps the user signed in once the server accepts the typed phone and
 * password. A tap on back, login, register or forget arrives in onViewClicked, which closes the
 * screen, opens the matching screen, or calls submitLogin. submitLogin checks the inputs locally
 * and then enqueues the login request. Its callback toasts the server's message and, only when the
 * code is 200, stores the account in AppPrefs, marks the user logged in and finishes.
 */
package com.valnerix.novembertr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.api.ApiClient;
import com.valnerix.novembertr.bean.RegistBean;
import com.valnerix.novembertr.util.AppPrefs;
import com.valnerix.novembertr.util.ToolUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe : 登录页面
 */

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.l_put_phone)
    EditText putPhone;
    @BindView(R.id.l_put_pw)
    EditText putPw;

    /**
     * Filled by submitLogin and read again by its callback when the answer arrives, which is why
     * these are fields rather than locals.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.l_back, R.id.l_login, R.id.l_register, R.id.l_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.l_back:
                finish();
                break;
            case R.id.l_login:
                submitLogin();
                break;
            case R.id.l_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.l_forget:
                startActivity(new Intent(LoginActivity.this, ForgetPwActivity.class));
                break;
        }
    }

    private void submitLogin() {
        phone = putPhone.getText().toString();
        password = putPw.getText().toString();
        // The checks run in this order and stop at the first failure, so an empty phone with any
        // password toasts 请输入手机号 and nothing is sent.
        if (!ToolUtils.isNotEmpty(phone)) {
            ToolUtils.showToast(this, "请输入手机号");
            return;
        }
        if (!ToolUtils.isPhoneNumber(phone)) {
            ToolUtils.showToast(this, "请输入格式正确的手机号");
            return;
        }
        if (!ToolUtils.isNotEmpty(password)) {
            ToolUtils.showToast(this, "请输密码");
            return;
        }
        ApiClient.getInstance().getApiService()
                .login(phone, password)
                .enqueue(new Callback<RegistBean>() {
                    @Override
                    public void onResponse(Call<RegistBean> call, Response<RegistBean> response) {
                        // Retrofit leaves body() null for a non-2xx status such as 404. Routing
                        // that case to onFailure gives it the same 网络异常 toast as a lost
                        // connection.
                        if (response.body() == null) {
                            onFailure(call, new Exception(response.message()));
                            return;
                        }
                        // The message is shown for every parsed answer. For example, 手机号或密码错误
                        // comes with a code other than 200, so nothing is saved and the screen
                        // stays open.
                        ToolUtils.showToast(LoginActivity.this, response.body().getMsg());
                        if (response.body().getCode() == 200) {
                            AppPrefs.getInstance(LoginActivity.this).saveInfo(phone, password);
                            AppPrefs.getInstance(LoginActivity.this).saveNick(phone);
                            AppPrefs.getInstance(LoginActivity.this).setLogin(true);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegistBean> call, Throwable t) {
                        ToolUtils.showToast(LoginActivity.this, "网络异常");
                    }
                });
    }
}
