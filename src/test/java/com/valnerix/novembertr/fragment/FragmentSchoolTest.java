/*
 * Checks the School tab. Seven labels each select one page, PAGE + n + ".html", loaded into sWeb.
 * The progress bar shows while a page loads and hides on onPageFinished. The WebViewClient is
 * invoked by hand through ShadowWebView, since nothing renders under Robolectric. A second test
 * leaves the tab so sWeb becomes null, then fires a late onPageFinished, which must not throw.
 */
package com.valnerix.novembertr.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnerix.novembertr.R;
import com.valnerix.novembertr.StandIn;
import com.valnerix.novembertr.activity.MainActivity;
import com.valnerix.novembertr.adapter.FAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FragmentSchoolTest {
    private static final String PAGE = "http://m.trade-school.example/m/newpages/college-detail-";

    @Test
    public void tappingLabelsFourAndSevenSelectsThemAloneAndLoadsTheirPages() {
        StandIn.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.main_pager);
        Fragment_School school = (Fragment_School) ((FAdapter) pager.getAdapter()).getItem(2);
        TextView[] labels = {school.one, school.two, school.three, school.four, school.five, school.six, school.seven};
        WebView inner = (WebView) school.sWeb.getView();
        ShadowWebView page = shadowOf(inner);
        // On open, only label 1 is selected, page 1 is loading and the bar is visible until the
        // page finishes.
        check(labels, 1, page);
        assertEquals(View.VISIBLE, school.progressBar.getVisibility());

        for (int n : new int[] {4, 7}) {
            page.getWebViewClient().onPageFinished(inner, page.getLastLoadedUrl());
            assertEquals(View.GONE, school.progressBar.getVisibility());
            labels[n - 1].performClick();
            shadowOf(getMainLooper()).idle();
            check(labels, n, page);
            assertEquals(View.VISIBLE, school.progressBar.getVisibility());
        }

        // The selected label again loads nothing.
        page.getWebViewClient().onPageFinished(inner, page.getLastLoadedUrl());
        // Loads about:blank by hand so that any reload caused by the tap below would show up as a
        // new last URL.
        inner.loadUrl("about:blank");
        school.seven.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("about:blank", page.getLastLoadedUrl());
        assertEquals(View.GONE, school.progressBar.getVisibility());
    }

    @Test
    public void aPageFinishingAfterTheTabIsLeftChangesNothing() {
        StandIn.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab);
        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        Fragment_School school = (Fragment_School) ((FAdapter) ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter()).getItem(2);
        WebView inner = (WebView) school.sWeb.getView();
        // Going from tab 2 to tab 0 is two pages away, so the School fragment's view is destroyed
        // and sWeb is cleared.
        tabs.getTabAt(0).select();
        shadowOf(getMainLooper()).idle();
        assertNull(school.sWeb);
        // The test passes as long as this late callback throws nothing.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, PAGE + "1.html");
    }

    /**
     * Exactly one label, number n, is selected, and the last loaded URL is page n.
     */
    private static void check(TextView[] labels, int n, ShadowWebView page) {
        for (int i = 0; i < labels.length; i++) {
            assertEquals(i == n - 1, labels[i].isSelected());
        }
        assertEquals(PAGE + n + ".html", page.getLastLoadedUrl());
    }
}
