/*
 * Checks StartActivity's routing. With manage_app_state "1" it counts down and opens MainActivity
 * with four tabs. With "2" it opens MyWebview and stores url2 and the share text in AppPrefs.
 * Without the app entry or its state it falls back to the url1 of the novembertrConfig function. A
 * non-JSON answer or no network ends in a toast and starts nothing. The tab test renders the
 * window into a bitmap and samples pixels to check which tab icon is tinted.
 */
package com.valnerix.novembertr.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.StandIn;
import com.valnerix.novembertr.adapter.FAdapter;
import com.valnerix.novembertr.fragment.Fragment_Found;
import com.valnerix.novembertr.fragment.Fragment_Home;
import com.valnerix.novembertr.fragment.Fragment_Personal;
import com.valnerix.novembertr.fragment.Fragment_School;
import com.valnerix.novembertr.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The "apps" object of the shared server data. Tests change entries in it and always restore
     * them in finally.
     */
    private final JsonObject apps = StandIn.server().data().getAsJsonObject("apps");

    /**
     * Native graphics and a fixed 360x640dp screen make the decor view really draw and give the
     * tab icons a non-zero size to sample.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void stateOneOpensTheMainScreenWithItsFourTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The countdown label is already set right after setup.
        assertEquals("3秒", start.startTiem.getText().toString());
        MainActivity main = StandIn.follow(start, MainActivity.class);
        assertTrue(start.isFinishing());

        Class<?>[] pages = {Fragment_Home.class, Fragment_Found.class, Fragment_School.class, Fragment_Personal.class};
        String[] titles = {"首页", "发现", "学院", "我的"};
        // For each selected tab this checks its title, that the pager's current item is the
        // matching fragment and is added, and that the centre pixel of every tab icon is red for
        // the selected tab and grey for the others. Comparing hex strings makes a failure print
        // readable colours.
        for (int i = 0; i < 4; i++) {
            main.mainTab.getTabAt(i).select();
            Fragment shown = ((FAdapter) main.mainPager.getAdapter()).getItem(main.mainPager.getCurrentItem());
            assertEquals(titles[i], main.mainTab.getTabAt(i).getText());
            assertTrue(pages[i].isInstance(shown) && shown.isAdded());
            // Idles before drawing so that the selection change and any posted tint updates have
            // been applied.
            shadowOf(getMainLooper()).idle();
            View window = main.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shot));
            for (int j = 0; j < 4; j++) {
                View icon = shownIcon(main.mainTab.getTabAt(j).view);
                int[] at = new int[2];
                icon.getLocationInWindow(at);
                assertEquals(Integer.toHexString(ContextCompat.getColor(main, i == j ? R.color.red : R.color.grey)),
                        Integer.toHexString(shot.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2)));
            }
        }
    }

    /**
     * Depth-first search for the first ImageView that is shown. It returns null when none is
     * found, and the caller would then throw on getLocationInWindow.
     */
    private static View shownIcon(View view) {
        if (view instanceof ImageView && view.isShown()) return view;
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            View icon = shownIcon(((ViewGroup) view).getChildAt(k));
            if (icon != null) return icon;
        }
        return null;
    }

    @Test
    public void otherStateOpensTheWebPageAndSavesTheShareText() {
        JsonObject app = apps.getAsJsonObject("novembertr_app");
        app.addProperty("manage_app_state", "2");
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            MyWebview web = StandIn.follow(start, MyWebview.class);
            // Checks that the url extra is url2, that a from_bmob extra is present, and that url2
            // and the share text were saved to AppPrefs.
            assertEquals(app.get("manage_app_url2").getAsString(), web.getIntent().getStringExtra("url"));
            assertTrue(web.getIntent().hasExtra("from_bmob"));
            assertEquals(app.get("manage_app_url2").getAsString(), AppPrefs.getInstance(start).getUrl2());
            assertEquals(app.get("manage_app_share").getAsString(), AppPrefs.getInstance(start).getShareText());
        } finally {
            app.addProperty("manage_app_state", "1");
        }
    }

    @Test
    public void unknownAppIdOrMissingStateFallsBackToTheCloudFunction() {
        // First run: the whole app entry is missing. Second run: the entry is back but has no
        // manage_app_state. Both must open the url1 page.
        JsonObject app = apps.remove("novembertr_app").getAsJsonObject();
        String url1 = StandIn.server().data().getAsJsonObject("functions")
                .getAsJsonObject("novembertrConfig").get("url1").getAsString();
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertEquals(url1, StandIn.follow(start, MyWebview.class).getIntent().getStringExtra("url"));
            // add with an existing key replaces it. The finally block re-adds the entry and
            // restores its state, whichever step failed.
            apps.add("novembertr_app", app);
            app.remove("manage_app_state");
            start = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertEquals(url1, StandIn.follow(start, MyWebview.class).getIntent().getStringExtra("url"));
        } finally {
            apps.add("novembertr_app", app);
            app.addProperty("manage_app_state", "1");
        }
    }

    @Test
    public void answersThatAreNotJsonEndInTheNetworkToast() {
        StandIn.at(System.getProperty("api.server") + "/img", () -> { // the stand-in's images
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            StandIn.waitFor(() -> "请检查网络后重新启动".equals(ShadowToast.getTextOfLatestToast()));
            // peekNextStartedActivity checks the queue without removing anything from it.
            assertNull(shadowOf(start).peekNextStartedActivity());
        });
    }

    @Test
    public void noNetworkShowsTheToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With all networks cleared, the toast is already shown when setup returns, so no waiting
        // is needed.
        shadowOf(cm).clearAllNetworks();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("请检查网络后重新启动", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
