/*
 * Shows a web page, whose address comes from the launching intent, in the SDK web view, with a
 * floating button the user can drag and tap to open a panel of browsing actions. onCreate binds
 * the views, then loadIntentExtras reads the url and title and starts the load. Only after that
 * does setupWebView apply settings and install the page client. The touch listener and the click
 * listener share the drag state in moved, lastTouchX and lastTouchY. setMenuHidden swaps the
 * button and the panel so that only one of them is visible and clickable at a time.
 */
package com.valnerix.novembertr.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.util.AppPrefs;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

/**
 * The view fields are filled by ButterKnife.bind in onCreate through MyWebview_ViewBinding, so
 * every bound field is null before that call.
 */
public class MyWebview extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.web_title)
    RelativeLayout webTitle;
    @BindView(R.id.waebview)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * The address from the url extra; the home button reloads it, and setupWebView scans it to
     * decide whether the floating menu is removed.
     */
    private String url;
    /**
     * The title from the title extra, kept only when it is non-empty.
     */
    private String pageTitle;
    @BindView(R.id.menu_bt)
    Button menuBt;
    @BindView(R.id.menu)
    LinearLayout menu;
    @BindView(R.id.clear_menu)
    Button clearMenu;
    @BindView(R.id.share_menu)
    Button shareMenu;
    @BindView(R.id.left_menu)
    Button leftMenu;
    @BindView(R.id.qq_menu)
    Button qqMenu;
    @BindView(R.id.right_menu)
    Button rightMenu;
    @BindView(R.id.home_menu)
    Button homeMenu;
    @BindView(R.id.refresh_menu)
    Button refreshMenu;

    /**
     * Set to true by the touch listener when a MOVE event changes the raw position; the click
     * listener checks it so that a drag does not also open the panel.
     */
    private boolean moved;
    /**
     * The raw screen coordinates of the previous touch event, updated on DOWN and after every
     * MOVE. Each MOVE therefore shifts the button only by the change since the last event.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Display size in pixels, read once in setupListeners; it bounds the drag and decides which
     * edge the button snaps to.
     */
    private int screenWidth;
    private int screenHeight;


    /**
     * If loadIntentExtras has already called finish because the url is missing or empty, the early
     * return skips setupWebView, which reads url with contains.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        loadIntentExtras();
        if (isFinishing()) {
            return;
        }
        setupWebView();
        setupListeners();
        Log.e("TAG", "        width: " + this.getResources().getDisplayMetrics().widthPixels +
                "     height: " + this.getResources().getDisplayMetrics().heightPixels);
    }



    /**
     * Installs the click and touch handling for the floating button and the panel. The touch
     * listener always returns false, so the platform still delivers a click once the gesture ends,
     * and the click handler uses moved to tell a tap from a drag.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Reassigns the panel field from the layout, using the same id that the binding used.
        menu = this.findViewById(R.id.menu);
        menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "------------bt click");
                if (moved) {
                    return;
                }
                // Makes the panel visible and the button gone, then plays the opening animation on
                // the panel.
                setMenuHidden(false);
                Animation menu_down = AnimationUtils.loadAnimation(getApplication(), R.anim.menu_anim);
                menu.startAnimation(menu_down);
            }
        });

        // A tap on the panel that no child button consumes closes it. setFillAfter keeps the last
        // frame of the scale-down animation, and setMenuHidden then makes the panel GONE and
        // brings the button back.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "------------menu click");
                Animation menu_up = AnimationUtils.loadAnimation(getApplication(), R.anim.menu_scale_down);
                menu_up.setFillAfter(true);
                menu.startAnimation(menu_up);
                setMenuHidden(true);
            }
        });

        menuBt.setOnTouchListener(new View.OnTouchListener() {
            // The button's height, captured on DOWN. On UP it is used as the width for side snaps
            // and as the height for top and bottom snaps.
            private int buttonHeight;
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        lastTouchX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastTouchY = (int) event.getRawY();
                        buttonHeight = menuBt.getHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastTouchX;
                        int dy = (int) event.getRawY() - lastTouchY;
                        // moved reflects only the latest MOVE, so a MOVE with no change in raw
                        // position sets it back to false.
                        if (lastTouchX == (int) event.getRawX() && lastTouchY == (int) event.getRawY()) {
                            moved = false;
                        } else {
                            moved = true;
                        }

                        // The shifted bounds are clamped to the screen. For example, with
                        // screenWidth 1080, a 150 px button dragged to l=1000 gets r=1150, which
                        // is clamped to r=1080 and l=930.
                        int l = view.getLeft() + dx;
                        int b = view.getBottom() + dy;
                        int r = view.getRight() + dx;
                        int t = view.getTop() + dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + view.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - view.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + view.getHeight();
                        }
                        if (b > screenHeight) {
                            b = screenHeight;
                            t = b - view.getHeight();
                        }
                        // Places the button directly through layout() instead of changing its
                        // layout params.
                        view.layout(l, t, r, b);

                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        break;
                    // On release the button snaps to an edge. It goes to the top edge when top is
                    // under 100 px, and to the bottom edge when bottom is within 200 px of
                    // screenHeight. Otherwise it goes to the left or right side, depending on
                    // which half of the screen its left edge is in. For example, on a 1080x1920
                    // screen with left 700 and top 800, the button ends up from
                    // x=1080-buttonHeight to 1080.
                    case MotionEvent.ACTION_UP:
                        int offsetX = (int) event.getRawX() - lastTouchX;
                        int offsetY = (int) event.getRawY() - lastTouchY;
                        int left = view.getLeft() + offsetX;
                        int top = view.getTop() + offsetY;
                        int right = view.getRight() + offsetX;
                        int bottom = view.getBottom() + offsetY;
                        if (left < screenWidth / 2) {
                            if (top < 100) {
                                view.layout(left, 0, right, buttonHeight);
                            } else if (bottom > screenHeight - 200) {
                                view.layout(left, screenHeight - buttonHeight, right, screenHeight);
                            } else {
                                view.layout(0, top, buttonHeight, bottom);//左
                            }
                        } else {
                            if (top < 100) {
                                view.layout(left, 0, right, buttonHeight);//上
                            } else if (bottom > screenHeight - 200) {
                                view.layout(left, screenHeight - buttonHeight, right, screenHeight);
                            } else {
                                view.layout(screenWidth - buttonHeight, top, screenWidth, bottom);//右
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Switches between two exclusive states. Hidden makes the panel GONE and its seven buttons
     * unclickable while the floating button is shown and clickable; shown does the reverse.
     */
    private void setMenuHidden(boolean ishidden) {
        if (ishidden) {
            menu.setVisibility(View.GONE);
            menu.setClickable(false);
            clearMenu.setClickable(false);
            shareMenu.setClickable(false);
            leftMenu.setClickable(false);
            qqMenu.setClickable(false);
            rightMenu.setClickable(false);
            homeMenu.setClickable(false);
            refreshMenu.setClickable(false);

            menuBt.setVisibility(View.VISIBLE);
            menuBt.setClickable(true);
        } else {
            menu.setVisibility(View.VISIBLE);
            menu.setClickable(true);
            clearMenu.setClickable(true);
            shareMenu.setClickable(true);
            leftMenu.setClickable(true);
            qqMenu.setClickable(true);
            rightMenu.setClickable(true);
            homeMenu.setClickable(true);
            refreshMenu.setClickable(true);

            menuBt.setVisibility(View.GONE);
            menuBt.setClickable(false);
        }
    }

    /**
     * The url extra is required: if it is missing or empty, the activity finishes, and onCreate
     * checks isFinishing to stop setup. The title is shown only when it is non-empty; otherwise
     * the layout's own text stays. Only the presence of from_bmob is checked. With it, the title
     * bar is hidden and the floating button is shown; without it, both the button and the panel
     * are hidden.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            if (url == null || url.isEmpty()) {
                finish();
            } else {
                Log.e("TAG", "--------------------url: " + url);
                webview.loadUrl(url);
            }
            if (intent.hasExtra("title")) {
                pageTitle = getIntent().getStringExtra("title");
                if (pageTitle == null || pageTitle.isEmpty()) {

                } else {
                    title.setText(pageTitle);
                }
            }
            if (intent.hasExtra("from_bmob")) {
                webTitle.setVisibility(View.GONE);
                setMenuHidden(true);
            } else {
                menuBt.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * Sets up the page settings and a client that routes links and reacts when a page finishes
     * loading. It runs after the first loadUrl, so those settings are applied once the load has
     * already been requested.
     */
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setupWebView() {
        WebSettings webSettings = webview.getSettings();

        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        if (url.contains("http://203.0.113.10/index.php?c=Interface&a=news&id=")) {
        } else if (url.contains("http://203.0.113.10/index.php?c=Interface&a=news")) {
        }
        // A url containing this path runs without the floating menu, even when from_bmob would
        // have shown it.
        if (url.contains("http://203.0.113.10/index.php/home/index/hq/channel/hq_inner2.html")) {
            menuBt.setVisibility(View.GONE);
            menu.setVisibility(View.GONE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口

        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        // Links with the four app schemes below are handed to the system as ACTION_VIEW intents.
        // If no app can handle one, startActivity throws, the catch consumes the exception, and
        // the page stays where it is. Every other url is loaded in this same web view, so
        // navigation never leaves the activity.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    if (url.startsWith("weixin://") // 微信
                            || url.startsWith("alipays://") // 支付宝
                            || url.startsWith("intent://") // js 打开 app
                            || url.startsWith("mqqapi://")) { // QQ
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            // Shows the web view and hides the progress bar and the loading label. This runs after
            // every page load, not only the first one.
            @Override
            public void onPageFinished(WebView view, String url) {
                webview.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
        });
        Log.e("TAG", "------------webview的getX5WebViewExtension(): " + webview.getX5WebViewExtension());
    }

    /**
     * Handles the panel buttons and the back button in the title bar. The binding class forwards
     * all of their clicks here.
     */
    @OnClick({R.id.go_back, R.id.clear_menu, R.id.qq_menu, R.id.share_menu, R.id.refresh_menu, R.id.right_menu, R.id.left_menu, R.id.home_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.clear_menu:
                Toast.makeText(getApplication(), "已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.qq_menu:
                // Opens a chat through a custom scheme only when isQqInstalled finds the package;
                // otherwise it shows a toast.
                if (isQqInstalled(getApplication())) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(getApplication(), "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_menu:
                // Sends the share text stored in AppPrefs as plain text through the system
                // chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                Log.e("TAG", "-----------share: " + AppPrefs.getInstance(this).getShareText());
                intent.putExtra(Intent.EXTRA_TEXT, AppPrefs.getInstance(this).getShareText());
                startActivity(Intent.createChooser(intent, "分享"));
                break;
            case R.id.refresh_menu:
                webview.reload();
                break;
            case R.id.right_menu:
                // Forward and back move only when the web history allows it; otherwise the tap
                // does nothing.
                if (webview.canGoForward()) {
                    webview.goForward();
                }
                break;
            case R.id.left_menu:
                if (webview.canGoBack()) {
                    webview.goBack();
                }
                break;
            case R.id.home_menu:
                // Loads the address from the intent again, as a new navigation rather than a step
                // back through history.
                webview.loadUrl(url);
                break;
            default:
                break;
        }
    }

    /**
     * The back key steps back through web history first and finishes the activity only when there
     * is nothing to go back to. Back is consumed in both cases, and every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 覆写onKeyDown方法，按下BACK键时webview后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            finish();
        }
        return true;
    }

    /**
     * 判断 用户是否安装QQ客户端
     */
    public static boolean isQqInstalled(Context context) {
        // Scans every installed package for an exact match on the package name. Flags of 0 ask
        // only for basic info, and a null list counts as not installed.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Destroys the web view after the superclass teardown, so the page stops and its resources are
     * released along with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        webview.destroy();
    }

}
