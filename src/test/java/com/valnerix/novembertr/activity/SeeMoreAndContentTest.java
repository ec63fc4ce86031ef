/*
 * Covers SeeMoreActivity and ContentActivity. The list pages in five rows, then two more, shows or
 * hides row images, stops at an empty page and pages again after a refresh. The article screen
 * renders text with an inline ImageSpan, whether it is opened from a home news row or through the
 * from_com intent. Error statuses and a server that never answers are also checked, the second
 * through a retry label that reissues the request. Glide is torn down after each test because its
 * state carries over between tests.
 */
package com.valnerix.novembertr.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.StandIn;
import com.valnerix.novembertr.fragment.Fragment_Home;
import com.valnerix.novembertr.fragment.HomeJobsTest;
import com.valnerix.novembertr.fragment.home.CommentF;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SeeMoreAndContentTest {
    { StandIn.server(); }

    @After
    public void forgetGlideLoads() { // Glide outlives a test; its state stalled the same image in a later test
        Glide.tearDown();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows that have not
     * been laid out, and the cast would then throw.
     */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the article and its image, and checks the progress bar is gone. */
    private static void showsArticle(ContentActivity content, String text) {
        StandIn.waitFor(() -> content.contentTv.getText().toString().contains(text));
        // Takes the first ImageSpan, so the article must contain at least one image or indexing
        // [0] throws.
        ImageSpan image = ((Spanned) content.contentTv.getText()).getSpans(0, content.contentTv.length(), ImageSpan.class)[0];
        // Bounds width stays 0 until the image has loaded and the drawable has been sized.
        StandIn.waitFor(() -> image.getDrawable().getBounds().width() > 0);
        assertEquals(View.GONE, content.progressBar.getVisibility());
    }

    @Test
    public void moreOpensFastNewsAndTwoPagesComeIn() {
        Fragment_Home home = HomeJobsTest.home();
        MainActivity main = (MainActivity) home.getActivity();
        home.getView().findViewById(R.id.h_more).performClick();
        SeeMoreActivity more = StandIn.follow(main, SeeMoreActivity.class);
        assertEquals("快讯", more.title.getText().toString());
        // Page 1 has five rows. Pulling up at the end appends page 2, which brings the count to 7.
        StandIn.waitFor(() -> more.recycle.getAdapter().getItemCount() == 5);
        HomeJobsTest.pull(more.freshLayout, more.recycle, false);
        StandIn.waitFor(() -> more.recycle.getAdapter().getItemCount() == 7);
        String[][] rows = {{"沪金夜盘高开", "沪金主力合约夜盘高开0.5%，报456.78元/克。　【10:15】"},
                {"原油库存下降", "EIA原油库存减少320万桶，预期减少150万桶。　【10:08】"}};
        // Rows 0 and 1 come from page 1 and rows 5 and 6 from page 2. Only rows 0 and 5 (i % 5 ==
        // 0) carry an image. Clicking every row starts nothing, which is checked right after the
        // loop.
        for (int i : new int[] {0, 1, 5, 6}) {
            View row = row(more.recycle, i);
            if (i < 2) {
                assertEquals(rows[i][0], text(row, R.id.item_title));
                assertEquals(rows[i][1], text(row, R.id.item_time));
            }
            ImageView img = row.findViewById(R.id.item_img);
            if (i % 5 == 0) {
                StandIn.waitFor(() -> img.getDrawable() != null);
                assertEquals(View.VISIBLE, img.getVisibility());
            } else {
                assertEquals(View.GONE, img.getVisibility());
            }
            row.performClick();
        }
        assertNull(shadowOf(more).getNextStartedActivity());
        HomeJobsTest.pull(more.freshLayout, more.recycle, false); // page 3 is empty: the list has ended
        StandIn.settle();
        // A refresh binds page 1 into the rows recycled from hidden images: row 2's picture shows.
        HomeJobsTest.pull(more.freshLayout, more.recycle, true);
        StandIn.waitFor(() -> more.recycle.getAdapter().getItemCount() == 5);
        // Row 2 now holds page-1 data that has an image. If the recycled row kept its earlier GONE
        // state, this check would fail.
        assertEquals(View.VISIBLE, row(more.recycle, 2).findViewById(R.id.item_img).getVisibility());
        HomeJobsTest.pull(more.freshLayout, more.recycle, false); // the refresh lets the list page on again
        StandIn.waitFor(() -> more.recycle.getAdapter().getItemCount() == 7);
    }

    @Test
    public void articleFromANewsRowAndFromComShowTheirText() {
        Fragment_Home home = HomeJobsTest.home();
        MainActivity main = (MainActivity) home.getActivity();
        // Picks the CommentF child of the home screen. get() throws if the home pager holds no
        // such fragment.
        Fragment news = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentF).findFirst().get();
        RecyclerView list = news.getView().findViewById(R.id.recycle);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 5);
        row(list, 2).performClick();
        showsArticle(StandIn.follow(main, ContentActivity.class), "南美天气仍是影响豆粕走势的关键因素。");

        showsArticle(fromCom(), "避险资金持续流入黄金市场");
    }

    private static ContentActivity fromCom() {
        return fromComController().setup().get();
    }

    /**
     * Builds the intent without starting the activity, so a test can step through create, start
     * and resume itself.
     */
    private static ActivityController<ContentActivity> fromComController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("url", "http://news.example/api/?article=kx1").putExtra("from_com", true);
        return Robolectric.buildActivity(ContentActivity.class, intent);
    }

    @Test
    public void anImageLoadedBeforeLayoutKeepsItsOwnSize() {
        // Only create() runs here, so the text view can be hidden before it is ever measured.
        ActivityController<ContentActivity> controller = fromComController().create();
        controller.get().contentTv.setVisibility(View.GONE); // never laid out, so its width stays 0
        ContentActivity content = controller.start().resume().visible().get();
        showsArticle(content, "避险资金持续流入黄金市场");
        ImageSpan image = ((Spanned) content.contentTv.getText()).getSpans(0, content.contentTv.length(), ImageSpan.class)[0];
        // With no layout width to fit to, the drawable keeps the image's own 40-pixel width and is
        // not scaled.
        assertEquals(40, image.getDrawable().getBounds().width());
    }

    @Test
    public void anErrorStatusEndsTheLoadingOfEachList() {
        StandIn.at(System.getProperty("api.server") + "/down", () -> { // every path answers 404
            // Indexes 0, 1 and 2 each pick a different list, and every one must hide its spinner
            // and stay empty.
            for (int index = 0; index < 3; index++) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeMoreActivity.class)
                        .putExtra("title", "列表").putExtra("index", index);
                SeeMoreActivity more = Robolectric.buildActivity(SeeMoreActivity.class, intent).setup().get();
                StandIn.waitFor(() -> more.progressBar.getVisibility() == View.GONE);
                assertEquals(0, more.recycle.getAdapter().getItemCount());
            }
        });
    }

    @Test
    public void timeoutOffersARetryThatPostsAgain() throws Exception {
        String server = System.getProperty("api.server");
        ContentActivity content;
        // Port 0 binds a free port. The kernel can accept connections on it, but nothing ever
        // reads or answers, so the request hangs until the client times out.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + silent.getLocalPort());
            content = fromCom();
            long end = System.currentTimeMillis() + 30000; // the client gives up after 10 s or more
            // Idles and sleeps until the spinner hides, the timeout label appears, or 30 s pass,
            // whichever comes first.
            while (content.progressBar.getVisibility() == View.VISIBLE && content.timeOut.getVisibility() == View.GONE
                    && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            // Restores api.server in finally, so the retry below and later tests reach the normal
            // server. The silent socket has already closed when the try block ended.
            System.setProperty("api.server", server);
        }
        assertEquals(View.VISIBLE, content.timeOut.getVisibility());
        assertEquals("网络请求超时，点击重新请求", content.timeOut.getText().toString());
        // The tap hides the label and sends the request again, this time to the restored server,
        // which then delivers the article.
        content.timeOut.performClick();
        assertEquals(View.GONE, content.timeOut.getVisibility());
        showsArticle(content, "避险资金持续流入黄金市场");
    }
}
