/*
 * Static helpers used across the app: logging and toasts, blank-string checks, server URL
 * rewriting, phone-number checks, TabLayout tab spacing through reflection, and reading manifest
 * meta-data. The methods share no state and can be called in any order.
 */
package com.valnerix.novembertr.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {
    public static void logDebug(String message) {
        // Logs at error level under the tag TAG, whatever the message is.
        Log.e("TAG", "----------------" + message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNotEmpty(String string) {
        // A string of only whitespace counts as empty.
        return (string != null && string.trim().length() != 0);
    }


    /**
     * 设置了系统属性 api.server 时，请求改发到该服务器，路径和参数不变
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("api.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    //判断手机号是否合法
    public static boolean isPhoneNumber(String phoneNumber) {
        // Matches exactly 11 digits with a 1 first. A 12-digit string, or one that starts with 2,
        // gives false.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }


    /**
     * 设置tabLayout 间距
     */
    public static void setTabStripMargins(TabLayout tabLayout, int leftDip, int rightDip, int bottom) {
        // A null TabLayout leaves nothing to change.
        if (tabLayout == null) {
            return;
        }
        //Class：获取一个类的class，这里使用反射
        // 通过tabLayout获取映射定义的mTabStrip属性
        Class<?> tabLayoutClass = tabLayout.getClass();

        Field tabStrip = null;
        try {
            // getDeclaredField searches only the runtime class itself. If that class does not
            // declare mTabStrip, for example a TabLayout subclass, the method returns quietly and
            // changes nothing.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            return;
        }

        tabStrip.setAccessible(true);

        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        //将dip转换成px
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());
        int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                bottom, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            //设置tab的宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);

            params.leftMargin = left;
            params.rightMargin = right;
            params.bottomMargin = bottomMargin;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

    /**
     * 根据Key 获取meta-data的值
     */
    public static String getMetaData(Context context, String key) {
        // A null context or an empty key gives null without looking anything up.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed, or metaData is not filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString gives null when the key is missing or its value is not
                        // a string, for example a number.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }

        } catch (PackageManager.NameNotFoundException e) {
            // A package-name lookup failure is only logged, and the result stays null.
            e.printStackTrace();
        }

        return resultData;
    }


}
