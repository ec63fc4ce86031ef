package com.valnerix.novembertr.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.valnerix.novembertr.R;
import com.valnerix.novembertr.StandIn;
import com.valnerix.novembertr.activity.FIVActivity;
import com.valnerix.novembertr.activity.LoginActivity;
import com.valnerix.novembertr.activity.MainActivity;
import com.valnerix.novembertr.activity.MyWebview;
import com.valnerix.novembertr.activity.SeeMoreActivity;
import com.valnerix.novembertr.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    private final JsonArray messages = StandIn.server().data().getAsJsonArray("messages");
    private final AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Opens MainActivity on its 我的 tab and returns that page. */
    private Fragment_Personal personalTab(boolean loggedIn) {
        prefs.setLogin(loggedIn);
        prefs.saveNick("13977720000");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).select();
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_Personal) return (Fragment_Personal) f;
        }
        throw new AssertionError("no personal page");
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static int headResource(Fragment_Personal p) {
        return ReflectionHelpers.getField(p.pHead, "mResource");
    }

    @Test
    public void loggedInAndLoggedOutStatesAndLogout() {
        Fragment_Personal p = personalTab(false);
        assertEquals("登录", p.goLogin.getText().toString());
        assertEquals(View.GONE, p.pBackLogin.getVisibility());
        assertEquals(R.drawable.ic_head, headResource(p));
        click(p.goLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        prefs.setLogin(true);
        controller.pause().resume();
        assertEquals("账号：13977720000", p.goLogin.getText().toString());
        assertEquals(View.VISIBLE, p.pBackLogin.getVisibility());
        click(p.goLogin);
        assertNull(shadowOf(main).getNextStartedActivity());

        click(p.pBackLogin);
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isLogin());
        assertEquals("登录", p.goLogin.getText().toString());
        assertEquals(View.GONE, p.pBackLogin.getVisibility());
        assertEquals(R.drawable.ic_head, headResource(p));

        click(main, R.id.p_updata);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        click(main, R.id.p_clear);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        click(main, R.id.p_risk);
        assertEquals("金融书摘", StandIn.follow(main, MyWebview.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void avatarIsPickedCroppedSavedAndShown() {
        Fragment_Personal p = personalTab(true);
        ShadowActivity shadow = shadowOf(main);
        try {
            click(p.pHead);
            ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
            shadow.getNextStartedActivityForResult(); // the system's permission dialog
            main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Uri picked = Uri.parse("content://media/external/images/media/7");
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            Intent crop = shadow.getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            assertEquals(picked, crop.getData());

            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
            Uri saved = prefs.getPicUri();
            assertTrue(new File(saved.getPath()).isFile());
            assertEquals(0, headResource(p));
            assertEquals(100, ((RoundedDrawable) p.pHead.getDrawable()).getSourceBitmap().getWidth());

            prefs.setLogin(false);
            click(p.pHead);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        } finally {
            prefs.savePicUri(Uri.EMPTY);
        }
    }

    @Test
    public void systemMessagesShowTitleAndTime() throws Exception {
        personalTab(false);
        click(main, R.id.p_msg);
        SeeMoreActivity more = StandIn.follow(main, SeeMoreActivity.class);
        assertEquals(0, more.getIntent().getIntExtra("index", -1));
        assertEquals("系统消息", ((TextView) more.findViewById(R.id.title)).getText().toString());
        RecyclerView list = more.findViewById(R.id.recycle);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == messages.size());
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < messages.size(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(messages.get(i).getAsJsonObject().get("title").getAsString(),
                    ((TextView) row.findViewById(R.id.item_title)).getText().toString());
            assertEquals(messages.get(i).getAsJsonObject().get("time").getAsString(),
                    ((TextView) row.findViewById(R.id.item_time)).getText().toString());
        }
        HomeJobsTest.pull(more.findViewById(R.id.fresh_layout), list, false); // the list comes whole
        Thread.sleep(1000); // time for a second page to come, were one asked for
        shadowOf(getMainLooper()).idle();
        assertEquals(messages.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void feedbackAndAbout() {
        personalTab(false);
        click(main, R.id.p_feedback);
        FIVActivity fiv = StandIn.follow(main, FIVActivity.class);
        TextView field = fiv.findViewById(R.id.feedback);
        click(fiv, R.id.subsmit);
        assertEquals("请输入内容后再提交", ShadowToast.getTextOfLatestToast());
        field.setText("行情再快一点");
        click(fiv, R.id.subsmit);
        assertEquals("感谢你的提议", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(fiv.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(fiv.isFinishing());

        FIVActivity about = Robolectric.buildActivity(FIVActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FIVActivity.class).putExtra("index", 1)).setup().get();
        assertEquals("关于应用", ((TextView) about.findViewById(R.id.title)).getText().toString());
        TextView intro = about.findViewById(R.id.introduce);
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertTrue(intro.getText().toString().startsWith("【优势】\n实时发布证券要闻"));
        assertEquals(View.GONE, about.findViewById(R.id.feedback).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.subsmit).getVisibility());
    }
}
