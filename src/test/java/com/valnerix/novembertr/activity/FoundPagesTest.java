/*
 * Opens the 发现 tab of a fresh MainActivity, taps one of its entries, and checks the page that
 * opens. The quote rows are compared with the quotes.qh array in the server's data, and a pull on
 * the refresh layout must reload them. The calendar entry must open MyWebview with the calendar
 * url and the title bar shown. JUnit builds a new instance per test method, so each test gets its
 * own activity from the field initializer.
 */
package com.valnerix.novembertr.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.StandIn;
import com.valnerix.novembertr.adapter.FAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quotes and calendar pages, opened from the 发现 tab. */
@RunWith(RobolectricTestRunner.class)
public class FoundPagesTest {
    private final JsonArray quotes = StandIn.server().data().getAsJsonObject("quotes").getAsJsonArray("qh");
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void tapOnFoundTab(int id) {
        // Tab 1 is the 发现 page. Idling lets the pager attach it, so its view exists before the
        // click.
        main.mainTab.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        Fragment found = ((FAdapter) main.mainPager.getAdapter()).getItem(1);
        found.getView().findViewById(id).performClick();
    }

    private static String cell(SeeMoreActivity page, int row, int id) {
        // This only works for rows the RecyclerView has laid out. A row off screen has no view
        // holder, and the call then throws NullPointerException.
        return ((TextView) page.recycle.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Sends only a down event and an up event 100 ms apart, with no moves between them. The
        // refresh test relies on freshLayout treating this as a pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void marketShowsTheQuotesWithZdfCutToFiveCharactersAndPullingReloads() {
        tapOnFoundTab(R.id.f_market);
        SeeMoreActivity page = StandIn.follow(main, SeeMoreActivity.class);
        assertEquals("行情", page.title.getText().toString());
        assertEquals(View.VISIBLE, page.sLl.getVisibility());
        StandIn.waitFor(() -> page.recycle.getAdapter().getItemCount() == quotes.size());
        // The extra idle lets the list lay out the new rows before their cells are read.
        shadowOf(getMainLooper()).idle();

        // The expected texts are written out literally, one per quote in order, so a qh list
        // longer than four makes zdf[i] throw ArrayIndexOutOfBoundsException.
        String[] zdf = {"0.517%", "-0.61%", "1.2%", "-0.58%"};
        for (int i = 0; i < quotes.size(); i++) {
            JsonObject q = quotes.get(i).getAsJsonObject();
            assertEquals(q.get("name").getAsString(), cell(page, i, R.id.price_title));
            assertEquals(q.get("newest").getAsString(), cell(page, i, R.id.price_onw));
            assertEquals(q.get("zd").getAsString(), cell(page, i, R.id.price_two));
            assertEquals(zdf[i], cell(page, i, R.id.price_three));
        }

        JsonObject first = quotes.get(0).getAsJsonObject();
        String newest = first.get("newest").getAsString();
        try {
            // Changes the server's data in place, so a reload must show 460.12. The finally block
            // puts the old value back for later tests.
            first.addProperty("newest", "460.12");
            drag(page.freshLayout, 100, 300);
            StandIn.waitFor(() -> {
                shadowOf(getMainLooper()).idle();
                return "460.12".equals(cell(page, 0, R.id.price_onw));
            });
            // The reload must replace the rows, not append to them.
            assertEquals(quotes.size(), page.recycle.getAdapter().getItemCount());
        } finally {
            first.addProperty("newest", newest);
        }
    }

    @Test
    public void calendarOpensTheCalendarPageWithItsTitle() {
        tapOnFoundTab(R.id.f_calendar);
        MyWebview web = StandIn.follow(main, MyWebview.class);
        assertEquals("日历", web.title.getText().toString());
        assertEquals(View.VISIBLE, web.webTitle.getVisibility());
        assertEquals(View.GONE, web.menuBt.getVisibility());
        assertEquals(View.GONE, web.menu.getVisibility());
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url.contains("/calendar"));
        assertEquals(url, shadowOf((android.webkit.WebView) web.webview.getView()).getLastLoadedUrl());
    }
}
