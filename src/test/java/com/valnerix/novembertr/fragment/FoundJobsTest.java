/*
 * Checks the Found tab of MainActivity: video groups in fRecycler, paging through fFresh, the hot
 * list in fRecycler2 with its coloured badges and article links, and recovery after error
 * statuses. It also checks that answers or timeouts arriving after the tab's view is destroyed
 * cause no crash, and that the first page shows again when the tab is reopened. openFound stores
 * the activity in main, which leave() later uses to move the pager away. videos226 is edited in
 * place and trimmed back to seven items in finally.
 */
package com.valnerix.novembertr.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.StandIn;
import com.valnerix.novembertr.activity.ContentActivity;
import com.valnerix.novembertr.activity.MainActivity;
import com.valnerix.novembertr.adapter.FAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {
    /**
     * The live "226" video array of the server data. One test appends to it and removes the extra
     * items afterwards.
     */
    private final JsonArray videos226 = StandIn.server().data().getAsJsonObject("videos").getAsJsonArray("226");
    private MainActivity main;

    /**
     * Must run before leave(), since leave() works on the main activity stored here.
     */
    private Fragment_Found openFound() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        return (Fragment_Found) ((FAdapter) ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_pager)).getAdapter()).getItem(1);
    }

    /** The mp4 of each row, scrolling the strip to each one; also waits for each cover. */
    private static List<String> videoRows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            JZVideoPlayerStandard player = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.jiaozi);
            StandIn.waitFor(() -> player.thumbImageView.getDrawable() != null);
            String url = String.valueOf(player.getCurrentUrl());
            // Keeps the text after "/video/" (7 characters), so ".../video/231-1.mp4" becomes
            // "231-1.mp4".
            out.add(url.substring(url.indexOf("/video/") + 7));
        }
        return out;
    }

    /**
     * Bounds are inclusive: names("226", 6, 7) gives ["226-6.mp4", "226-7.mp4"].
     */
    private static List<String> names(String group, int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add(group + "-" + i + ".mp4");
        return out;
    }

    @Test
    public void videoTabsShowTheirGroupsAndFreshBringsTheNextPage() {
        Fragment_Found found = openFound();
        // fFresh becomes visible once the first load has finished, and group 231 is shown by
        // default.
        StandIn.waitFor(() -> found.fFresh.getVisibility() == View.VISIBLE);
        assertEquals(names("231", 1, 5), videoRows(found.fRecycler));

        // Checking the "three" option switches the list to group 226 and starts again at its first
        // page.
        found.fIg.check(R.id.three);
        assertEquals(names("226", 1, 5), videoRows(found.fRecycler));

        // Each fresh tap replaces the rows with the next page. Seven videos in pages of five leave
        // two rows on page 2.
        found.fFresh.performClick();
        StandIn.waitFor(() -> found.fRecycler.getAdapter().getItemCount() == 2);
        assertEquals(names("226", 6, 7), videoRows(found.fRecycler));

        // Page 3 is empty: the toast shows and the next tap asks for page 3 again.
        found.fFresh.performClick();
        StandIn.waitFor(() -> "已经显示全部数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(names("226", 6, 7), videoRows(found.fRecycler));
        try {
            // With items 8 to 11 added the group holds 11, so page 3 (items 11 to 15) has just
            // item 11. This shows that the empty answer did not move the page on.
            for (int i = 8; i <= 11; i++) videos226.add("226-" + i);
            found.fFresh.performClick();
            StandIn.waitFor(() -> found.fRecycler.getAdapter().getItemCount() == 1);
            assertEquals(names("226", 11, 11), videoRows(found.fRecycler));
        } finally {
            while (videos226.size() > 7) videos226.remove(7);
        }
    }

    @Test
    public void hot48RowsKeepTheirBadgesAndOpenTheirOwnArticles() {
        Fragment_Found found = openFound();
        // fFresh2 shows once the hot list has loaded. The wait on row 0's title makes sure the
        // rows are from group "2" and not from the list shown before.
        StandIn.waitFor(() -> found.fFresh2.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.f_48).performClick();
        JsonArray hot48 = StandIn.server().data().getAsJsonObject("hot").getAsJsonArray("2");
        StandIn.waitFor(() -> {
            RecyclerView.ViewHolder row = found.fRecycler2.findViewHolderForAdapterPosition(0);
            return row != null && ((TextView) row.itemView.findViewById(R.id.sort_title)).getText().toString()
                    .equals(hot48.get(0).getAsJsonObject().get("title").getAsString());
        });

        // Rows are read without scrolling, so every row of hot48 must already be laid out. The
        // first three rows get red, orange and yellow badges, and the rest hide the badge.
        int[] colors = {R.color.red, R.color.orange, R.color.yellow};
        for (int i = 0; i < hot48.size(); i++) {
            View row = found.fRecycler2.findViewHolderForAdapterPosition(i).itemView;
            TextView badge = row.findViewById(R.id.sort_order);
            assertEquals(hot48.get(i).getAsJsonObject().get("title").getAsString(),
                    ((TextView) row.findViewById(R.id.sort_title)).getText().toString());
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, badge.getVisibility());
            if (i < 3) {
                assertEquals(main.getResources().getColor(colors[i]),
                        ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
            }
        }

        // Row 3 opens ContentActivity with its own url id, and the article text must contain that
        // row's title.
        found.fRecycler2.findViewHolderForAdapterPosition(3).itemView.performClick();
        ContentActivity content = StandIn.follow(main, ContentActivity.class);
        String id = hot48.get(3).getAsJsonObject().get("url").getAsString();
        assertEquals("http://203.0.113.10/index.php/Home/interface3/jrj_acticle?new=" + id,
                content.getIntent().getStringExtra("url"));
        TextView text = content.findViewById(R.id.test_tv);
        StandIn.waitFor(() -> text.getText().toString().contains(hot48.get(3).getAsJsonObject().get("title").getAsString()));
    }

    @Test
    public void errorStatusesHideTheSpinnersAndGiveThePageBack() {
        Fragment_Found found = openFound();
        // Both lists must have finished loading first, or their first requests would also go to
        // the error path.
        StandIn.waitFor(() -> found.fFresh.getVisibility() == View.VISIBLE && found.fFresh2.getVisibility() == View.VISIBLE);
        StandIn.at(System.getProperty("api.server") + "/gone", () -> {
            found.fFresh.performClick();
            shadowOf(getMainLooper()).idle();
            main.findViewById(R.id.f_24).performClick();
            StandIn.settle();
        });
        // After the failing requests the hot spinner is hidden. The next fresh tap, made against
        // the normal server, still gets page 2 of group 231, so the failure did not move the page
        // on.
        assertEquals(View.GONE, found.progressBar2.getVisibility());
        found.fFresh.performClick();
        StandIn.waitFor(() -> found.fRecycler.getAdapter().getItemCount() == 2);
        assertEquals(names("231", 6, 7), videoRows(found.fRecycler));
    }

    @Test
    public void answersAndTimeoutsAfterTheTabsAreLeftCrashNothing() throws Exception {
        // Holding the server's monitor keeps its answers back until the tab is left. After that,
        // settle() lets them arrive at a fragment whose view is gone.
        synchronized (StandIn.server()) { // holds every answer until the tabs are left
            leave(openFound());
        }
        StandIn.settle();
        // The silent socket accepts connections but never answers, so the requests time out after
        // the tab has been left.
        try (ServerSocket silent = new ServerSocket(0)) {
            StandIn.at("http://127.0.0.1:" + silent.getLocalPort(), () -> {
                leave(openFound());
                StandIn.settle(); // the client gives up after 10 s
            });
        }
    }

    @Test
    public void afterFreshTheStripShowsAgainWhenTheTabIsLeftAndOpenedAgain() {
        Fragment_Found found = openFound();
        StandIn.waitFor(() -> found.fFresh.getVisibility() == View.VISIBLE);
        found.fFresh.performClick();
        StandIn.waitFor(() -> found.fRecycler.getAdapter().getItemCount() == 2);
        leave(found);
        // Goes back one page at a time, 3 to 2 to 1, so the Found fragment builds its view again
        // and loads from page 1.
        for (int tab = 2; tab >= 1; tab--) {
            ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(tab).select();
            shadowOf(getMainLooper()).idle();
        }
        StandIn.settle();
        assertEquals(names("231", 1, 5), videoRows(found.fRecycler));
    }

    private void leave(Fragment_Found found) {
        // After reaching tab 3, tab 1 lies outside the pager's kept pages, so its view is
        // destroyed and the fragment clears progressBar.
        for (int tab = 2; tab <= 3; tab++) { // one page a step: a longer jump keeps the pages until it ends
            ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(tab).select();
            shadowOf(getMainLooper()).idle();
        }
        assertNull(found.progressBar);
    }
}
