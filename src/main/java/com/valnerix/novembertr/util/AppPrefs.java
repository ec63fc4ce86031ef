package com.valnerix.novembertr.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppPrefs {

    private static AppPrefs instance;

    private SharedPreferences userInfoPrefs;
    private SharedPreferences nickPrefs;
    private SharedPreferences loginPrefs;
    private SharedPreferences picUriPrefs;
    private SharedPreferences urlPrefs;
    private SharedPreferences sharePrefs;

    public AppPrefs(Context context) {
        userInfoPrefs = context.getSharedPreferences("user_info", 0);
        nickPrefs = context.getSharedPreferences("nick", 0);
        loginPrefs = context.getSharedPreferences("login", 0);
        picUriPrefs = context.getSharedPreferences("pic_uri", 0);
        urlPrefs = context.getSharedPreferences("url2", 0);
        sharePrefs = context.getSharedPreferences("share_text", 0);
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null) instance = new AppPrefs(context);
        return instance;
    }



    //保存账号和密码
    public void saveInfo(String phone, String pwd) {
        SharedPreferences.Editor editor = userInfoPrefs.edit();
        editor.putString("info", phone + pwd);
        editor.apply();
    }

    //保存昵称
    public void saveNick(String nick) {
        SharedPreferences.Editor editor = nickPrefs.edit();
        editor.putString("nick", nick);
        editor.apply();
    }

    //获取昵称
    public String getNick() {
        return nickPrefs.getString("nick", null);
    }

    //设置登录状态
    public void setLogin(boolean isLogin) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean("is_login", isLogin);
        editor.apply();
    }

    //获取登录状态
    public boolean isLogin() {
        return loginPrefs.getBoolean("is_login", false);
    }

    //保存图片uri
    public void savePicUri(Uri uri) {
        SharedPreferences.Editor editor = picUriPrefs.edit();
        editor.putString("uri", uri.toString());
        editor.apply();
    }

    //获取图片uri
    public Uri getPicUri() {
        String uri = picUriPrefs.getString("uri", null);
        if (uri != null && ToolUtils.isNotEmpty(uri)) {
            return Uri.parse(uri);
        }
        return null;
    }

    //获取第二个url
    public String getUrl2() {
        String url2 = urlPrefs.getString("url_2", null);
        if (url2 != null && ToolUtils.isNotEmpty(url2)) {
            return url2;
        }
        return null;
    }

    //保存第二个url
    public void saveUrl2(String url2) {
        SharedPreferences.Editor editor = urlPrefs.edit();
        editor.putString("url_2", url2);
        editor.apply();
    }

    //保存分享简介
    public void saveShareText(String shareText) {
        SharedPreferences.Editor editor = sharePrefs.edit();
        editor.putString("share_share", shareText);
        editor.apply();
    }

    //获取分享简介
    public String getShareText() {
        return sharePrefs.getString("share_share", null);
    }




}
