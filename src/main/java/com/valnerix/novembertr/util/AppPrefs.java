/*
 * Keeps user settings in six private SharedPreferences files, one per kind of value, behind a
 * shared instance that is created lazily. Each setter writes with apply, so the disk write happens
 * asynchronously. Each getter reads its own key from its own file and returns null or false when
 * nothing has been stored. Account data is stored as the phone number followed by a salted
 * password hash.
 */
package com.valnerix.novembertr.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class AppPrefs {

    /**
     * Created by the first getInstance call using that call's context. Later calls return it and
     * ignore their context.
     */
    private static AppPrefs instance;

    private SharedPreferences userInfoPrefs;
    private SharedPreferences nickPrefs;
    private SharedPreferences loginPrefs;
    private SharedPreferences picUriPrefs;
    private SharedPreferences urlPrefs;
    private SharedPreferences sharePrefs;

    /**
     * Each store is a separate file, so a key written in one file is not visible through another.
     */
    public AppPrefs(Context context) {
        userInfoPrefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        nickPrefs = context.getSharedPreferences("nick", Context.MODE_PRIVATE);
        loginPrefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        picUriPrefs = context.getSharedPreferences("pic_uri", Context.MODE_PRIVATE);
        urlPrefs = context.getSharedPreferences("url2", Context.MODE_PRIVATE);
        sharePrefs = context.getSharedPreferences("share_text", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null) instance = new AppPrefs(context);
        return instance;
    }



    //保存账号和密码（密码只存加盐哈希）
    public void saveInfo(String phone, String pwd) {
        SharedPreferences.Editor editor = userInfoPrefs.edit();
        // The phone and the hash are joined with no separator, so the stored value reads phone,
        // then salt, a colon, then hash. This class has no getter for it.
        editor.putString("info", phone + hashPassword(pwd));
        editor.apply();
    }

    private static String hashPassword(String pwd) {
        // A fresh random 16-byte salt is made on every call, so hashing the same password twice
        // gives different strings.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit output. The result is the
            // Base64 salt, a colon, then the Base64 hash, each without line breaks.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Algorithm errors are rethrown unchecked, so saveInfo throws and stores nothing.
            throw new IllegalStateException(e);
        }
    }

    //保存昵称
    public void saveNick(String nick) {
        SharedPreferences.Editor editor = nickPrefs.edit();
        editor.putString("nick", nick);
        editor.apply();
    }

    //获取昵称
    public String getNick() {
        // Returns null when no nick has been saved.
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
        // Stored in string form; getPicUri parses it back into a Uri.
        editor.putString("uri", uri.toString());
        editor.apply();
    }

    //获取图片uri
    public Uri getPicUri() {
        String uri = picUriPrefs.getString("uri", null);
        // An empty or whitespace-only string is treated like a missing key and gives null.
        if (uri != null && ToolUtils.isNotEmpty(uri)) {
            return Uri.parse(uri);
        }
        return null;
    }

    //获取第二个url
    public String getUrl2() {
        String url2 = urlPrefs.getString("url_2", null);
        // An empty or whitespace-only value gives null, the same as when nothing was saved.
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
        // getShareText reads this same key from the share_text file.
        editor.putString("share_share", shareText);
        editor.apply();
    }

    //获取分享简介
    public String getShareText() {
        return sharePrefs.getString("share_share", null);
    }




}
