/*
 * Checks the web screen that StartActivity opens when the server data sets manage_app_state to
 * "2". It covers the floating menu toggle, what each menu item does, how the WebViewClient routes
 * links, and how the back, forward and key-back actions move through a two-entry history.
 * ShadowWebView records loads and history and counts goBack, goForward and reload calls, so the
 * test reads those records instead of a rendered page. The shared server data is put back to state
 * "1" in finally so that later tests take the main-screen path again.
 */
package com.valnerix.novembertr.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.valnerix.novembertr.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyWebviewTest {

    /**
     * A click runs its listener at once, but toasts, started activities and posted view changes
     * only happen once the paused main looper is idled.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void menuButtonsAndBackKeyWorkOnTwoPagesOfHistory() {
        // This JsonObject is the live data the app reads, so the state must be set to "2" before
        // StartActivity is built.
        JsonObject app = StandIn.server().data().getAsJsonObject("apps").getAsJsonObject("novembertr_app");
        app.addProperty("manage_app_state", "2");
        try {
            MyWebview web = StandIn.follow(Robolectric.buildActivity(StartActivity.class).setup().get(), MyWebview.class);
            String home = app.get("manage_app_url2").getAsString();
            WebView inner = (WebView) web.webview.getView();
            ShadowWebView page = shadowOf(inner);
            assertEquals(View.GONE, web.webTitle.getVisibility());
            assertEquals(home, page.getLastLoadedUrl());
            // The shadow keeps no history by itself, so the home URL is pushed as entry 0 to give
            // goBack somewhere to land later.
            page.pushEntryToHistory(home);

            // menuBt and menu swap visibility: tapping the button opens the menu and hides the
            // button, and tapping the menu reverses both.
            tap(web.menuBt);
            assertEquals(View.VISIBLE, web.menu.getVisibility());
            assertEquals(View.GONE, web.menuBt.getVisibility());
            tap(web.menu);
            assertEquals(View.GONE, web.menu.getVisibility());
            assertEquals(View.VISIBLE, web.menuBt.getVisibility());

            tap(web.clearMenu);
            assertEquals("已清除", ShadowToast.getTextOfLatestToast());
            tap(web.qqMenu);
            assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
            tap(web.shareMenu);
            // getNextStartedActivity takes the intent off the queue, so the next check sees only
            // intents started after this one.
            Intent chooser = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(app.get("manage_app_share").getAsString(), chooser
                    .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

            // An app link goes to the system, any other link loads in the page.
            assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(inner, "weixin://pay"));
            Intent view = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("weixin://pay", view.getDataString());
            // A plain http link is loaded into the same WebView, and the client still returns
            // true.
            assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(inner, "http://web.example/two"));
            assertEquals("http://web.example/two", page.getLastLoadedUrl());
            // History is now [home, two] with "two" current, which gives one step back and then
            // one step forward.
            page.pushEntryToHistory("http://web.example/two");

            // The second tap finds no earlier entry, so only one goBack is recorded. In the same
            // way, the second rightMenu tap below adds no goForward.
            tap(web.leftMenu);
            tap(web.leftMenu);
            assertEquals(1, page.getGoBackInvocations());
            assertEquals(home, inner.getOriginalUrl());
            tap(web.rightMenu);
            tap(web.rightMenu);
            assertEquals(1, page.getGoForwardInvocations());
            assertEquals("http://web.example/two", inner.getOriginalUrl());
            tap(web.homeMenu);
            assertEquals(home, page.getLastLoadedUrl());
            tap(web.refreshMenu);
            assertEquals(1, page.getReloadInvocations());

            // First back press: an earlier entry exists, so the screen goes back (count 2) and
            // stays open. Second press: nothing is left to go back to, so the activity finishes.
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(2, page.getGoBackInvocations());
            assertFalse(web.isFinishing());
            web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(web.isFinishing());
        } finally {
            // Restores the default state even when an assertion fails, because the data object is
            // shared with every other test.
            app.addProperty("manage_app_state", "1");
        }
    }
}
