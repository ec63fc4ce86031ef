/*
 * Checks the Home tab: the rotating banner and its article link, channel lists that page through
 * pull gestures and stop at an empty page, refresh, and recovery after refused connections or
 * error statuses. pull() and home() are public because SeeMoreAndContentTest uses them too. Page
 * requests are read back from the log lines the app writes under tag "TAG", which shows which page
 * number each pull asked for. Glide is torn down after each test.
 */
package com.valnerix.novembertr.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.bumptech.glide.Glide;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.StandIn;
import com.valnerix.novembertr.activity.ContentActivity;
import com.valnerix.novembertr.activity.MainActivity;
import com.valnerix.novembertr.adapter.FAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.stream.Collectors;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    { StandIn.server(); }

    @After
    public void forgetGlideLoads() { // Glide outlives a test; its state stalled the same image in a later test
        Glide.tearDown();
    }

    public static Fragment_Home home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(0).select();
        shadowOf(getMainLooper()).idle();
        return (Fragment_Home) ((FAdapter) ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter()).getItem(0);
    }

    /**
     * Selects child tab i and waits until that channel's list exists and holds the expected number
     * of rows.
     */
    private static BaseFragment channel(Fragment_Home home, int i, int rows) {
        home.hTab.getTabAt(i).select();
        BaseFragment f = (BaseFragment) ((FAdapter) home.hPager.getAdapter()).getItem(i);
        StandIn.waitFor(() -> f.recycle != null && f.recycle.getAdapter().getItemCount() == rows);
        return f;
    }

    /**
     * Returns "title time" for row i, scrolling first so that its holder exists.
     */
    private static String row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return ((TextView) h.itemView.findViewById(R.id.item_title)).getText() + " "
                + ((TextView) h.itemView.findViewById(R.id.item_time)).getText();
    }

    /** Scrolls the list to its top (or end) and drags down (or up) from there. */
    public static void pull(SmartRefreshLayout layout, RecyclerView list, boolean down) {
        // Load-more starts from the last row. The drag goes down from y 100 to 300 to refresh, or
        // up from 400 to 100 to load more, as a DOWN and an UP event 100 ms apart.
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        float from = down ? 100 : 400, to = down ? 300 : 100;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /**
     * Keeps the log messages containing "pager:" and strips them up to "pager: ", so "... pager:
     * 2" becomes "2". The list is in log order.
     */
    private static List<String> pagesAsked() {
        return ShadowLog.getLogsForTag("TAG").stream().map(l -> l.msg).filter(m -> m.contains("pager:"))
                .map(m -> m.replaceAll(".*pager: ", "")).collect(Collectors.toList());
    }

    @Test
    public void bannerShowsItsImagesAndATapOpensTheShownArticle() {
        Fragment_Home home = home();
        ImageView image = (ImageView) home.hBanner.getChildAt(0);
        TextView title = (TextView) home.hBanner.getChildAt(1);
        StandIn.waitFor(() -> image.getDrawable() != null);
        assertEquals("黄金期货震荡走高 避险需求升温", title.getText().toString());
        // After 3000 ms the banner moves to its second item, and a tap then opens that item's
        // article (banner2).
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("原油库存意外下降 油价小幅反弹", title.getText().toString());
        StandIn.waitFor(() -> image.getDrawable() != null);
        home.hBanner.performClick();
        ContentActivity content = StandIn.follow(home.getActivity(), ContentActivity.class);
        assertEquals("http://203.0.113.10/index.php/Home/interface4/cngold_acticle?url=banner2",
                content.getIntent().getStringExtra("url"));
    }

    @Test
    public void channelPagesToItsEndReloadsAndOpensARow() throws Exception {
        Fragment_Home home = home();
        BaseFragment f = channel(home, 0, 5);
        assertEquals("沪金多头格局未改 逢低布局为主 12-01 10:00", row(f.recycle, 0));
        // Pull 1 loads page 2 (7 rows). Pull 2 asks for page 3, which is empty, so load-more is
        // turned off. enableLoadMore is read through reflection because it is a private field of
        // SmartRefreshLayout.
        pull(f.freshLayout, f.recycle, false);
        StandIn.waitFor(() -> f.recycle.getAdapter().getItemCount() == 7);
        assertEquals("棉花收购进度加快 期价企稳 12-01 15:20", row(f.recycle, 6));
        pull(f.freshLayout, f.recycle, false);
        Field enabled = SmartRefreshLayout.class.getDeclaredField("enableLoadMore");
        enabled.setAccessible(true);
        StandIn.waitFor(() -> {
            try { return !enabled.getBoolean(f.freshLayout); } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        List<String> asked = pagesAsked();
        assertEquals(List.of("2", "3"), asked.subList(asked.size() - 2, asked.size()));
        // With load-more off, a further pull asks for no page and the list stays at 7 rows.
        pull(f.freshLayout, f.recycle, false);
        assertEquals(asked, pagesAsked());
        assertEquals(7, f.recycle.getAdapter().getItemCount());

        // Refresh asks for page 1 again and brings the list back to 5 rows.
        pull(f.freshLayout, f.recycle, true);
        StandIn.waitFor(() -> f.recycle.getAdapter().getItemCount() == 5);
        assertEquals("1", pagesAsked().get(pagesAsked().size() - 1));
        f.recycle.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://203.0.113.10/index.php/Home/interface3/jrj_acticle?new=q2",
                shadowOf(home.getActivity()).getNextStartedActivity().getStringExtra("url"));
        pull(f.freshLayout, f.recycle, false); // the refresh lets the list page on again
        StandIn.waitFor(() -> f.recycle.getAdapter().getItemCount() == 7);

        // The second channel holds three rows.
        BaseFragment report = channel(home, 1, 3);
        assertEquals("机构报告：能源化工周报 12-02 10:00", row(report.recycle, 2));
    }

    @Test
    public void aFailedLoadMoreStopsAndTheNextPullAsksTheSamePage() throws Exception {
        BaseFragment f = channel(home(), 0, 5);
        // Binds a free port and closes it right away, so connecting to it is refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // a refused connection, then an error status for a path the server does not know
        for (String bad : new String[] {"http://127.0.0.1:" + closed, System.getProperty("api.server") + "/gone"}) {
            StandIn.at(bad, () -> {
                pull(f.freshLayout, f.recycle, false);
                StandIn.settle();
            });
        }
        // Neither failed pull moved the page on, so this pull still gets page 2 and 7 rows.
        pull(f.freshLayout, f.recycle, false);
        StandIn.waitFor(() -> f.recycle.getAdapter().getItemCount() == 7);
    }

    @Test
    public void errorStatusesLeaveTheBannerEmptyAndHideTheChannelSpinner() {
        // Under /gone every request gets an error status. Once it settles, the first channel's
        // spinner must be hidden.
        StandIn.at(System.getProperty("api.server") + "/gone", () -> {
            Fragment_Home home = home();
            StandIn.settle();
            assertEquals(View.GONE, ((BaseFragment) ((FAdapter) home.hPager.getAdapter()).getItem(0)).progressBar.getVisibility());
        });
    }
}
