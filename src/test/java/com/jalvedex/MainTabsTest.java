/*
 * Robolectric tests that drive MainActivity through its four tabs against the TestEnv server,
 * which is reset before every test. Each test starts the screen the way the app does, through
 * UIHelper.goMain with a tab index. Shared helpers wait for a PullToRefreshListView to hold a
 * given number of data rows and lay it out tall enough to reach any row. Others fake a pull-down
 * or a scroll to the end, and pop started intents one at a time so each assertion checks the next
 * screen opened. The last tests also check the banner's worker thread, and fragments whose views
 * are detached and attached again.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.ProfileInfo;
import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.PullToRefreshListView;
import com.jalvedex.ui.fragment.MyChildFragment;
import com.jalvedex.ui.wheel.widget.WheelView1;
import com.jalvedex.ui.widget.CupSizePickerDialog;
import com.jalvedex.ui.widget.MyViewPager;
import com.jalvedex.ui.widget.UpdateDialog;
import com.jalvedex.util.ShareManager;
import com.jalvedex.util.UIHelper;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and its tabs: home feed, topic feed, me page, breast page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest {
    /**
     * Runs before every test so favourites, praises and saved measurements stored on the server by
     * one test never show up in the next.
     */
    @Before
    public void seed() {
        TestEnv.server().reset();
    }

    /** MainActivity as Welcome, Login and the person center start it: UIHelper.goMain with a tab index. */
    private static MainActivity main(String tab) {
        // The return value is dropped; the call is made before the screen starts, ahead of the
        // requests MainActivity sends while it is created.
        TestEnv.server();
        // A bare Activity acts as the caller so the Intent that goMain starts can be read back
        // from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.goMain(from, tab);
        // TestEnv.next takes the activity that goMain started from `from` and returns it as a
        // MainActivity.
        return TestEnv.next(from, MainActivity.class);
    }

    /** Signs in; the screens the sign-in opens are left unopened. */
    private static void login() {
        Activity login = TestEnv.login();
        // Idling the main looper lets the sign-in's replies and callbacks run before the queue of
        // started screens is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The empty loop pops every intent the sign-in screen started, so none of them is ever
        // opened and no later check sees them.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    private static void click(Activity activity, int id) {
        // Idling after the click runs whatever the click posted, such as a fragment transaction or
        // a toast, before the caller asserts anything.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity main, int id, int rows) {
        // The list may not exist yet, because the tab's fragment can build its view after the
        // click, so its presence is awaited first.
        TestEnv.waitUntil("the list", () -> main.findViewById(id) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(id)).getRefreshableView();
        // Only data rows are counted. With one banner header and no footer, an adapter count of 6
        // means 5 rows.
        TestEnv.waitUntil(rows + " rows", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
        return list;
    }

    /** The row of the given data position, on a screen tall enough to show every row. */
    private static View row(ListView list, int position) {
        // A 480 by 8000 layout makes the ListView create a child for every row; without a layout
        // pass, getChildAt would return null. The child index adds the headers and subtracts the
        // first visible position: data row 0 under one header, with nothing scrolled, is child 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static int drawable(ImageView view) {
        // Icons are compared by the resource id their drawable was made from, because drawable
        // objects have no useful equality.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so repeated calls walk through the started
        // screens in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void pullDown(PullToRefreshListView view) {
        // Laying the list out first gives it the geometry a drag needs; a list that has never been
        // laid out ignores the gesture.
        row(view.getRefreshableView(), 0);
        long t = SystemClock.uptimeMillis();
        // Eleven events, 20 ms apart: DOWN at i = 0, MOVE for 1 to 9, UP at 10. The y value runs
        // from 10 to 10 + 9 × 60 = 550, and the UP stays at 550 because i is capped at 9, so the
        // finger drags 540 px down from the top.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 100, 10 + Math.min(i, 9) * 60, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Scrolls to the end and lets the list come to rest there, as a fling to the bottom does. */
    private static void scrollToEnd(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // getCount() minus the headers minus 1 is the last adapter entry in data terms, including
        // any footer. Laying out down to it puts the end of the list on screen.
        row(list, list.getCount() - list.getHeaderViewsCount() - 1);
        // Reporting the idle state by hand stands in for the end of a fling, which is when the
        // list decides whether to load more.
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Start tab "3" opens the me page, and the home list has not been created. Each later switch
     * hides the previous tab's views rather than removing them, so isShown is what separates the
     * tabs.
     */
    @Test
    public void tabsSwitchAndTheStartTabIsHonoured() {
        MainActivity main = main("3");
        assertEquals("个人中心", text(main, R.id.label_title));
        assertTrue(main.findViewById(R.id.main_tv_personal_center_guest).isShown());
        assertNull(main.findViewById(R.id.plv_home_child));

        click(main, R.id.kind_tab);
        list(main, R.id.pull_refresh_list, 6);
        assertEquals("话题", text(main, R.id.label_title));
        assertTrue(main.findViewById(R.id.pull_refresh_list).isShown());
        assertTrue(!main.findViewById(R.id.main_tv_personal_center_guest).isShown());

        click(main, R.id.breast_tab);
        assertEquals("私密自检", text(main, R.id.label_title));
        assertTrue(main.findViewById(R.id.lv_breast_contant).isShown());
        assertTrue(!main.findViewById(R.id.pull_refresh_list).isShown());

        click(main, R.id.home_tab);
        list(main, R.id.plv_home_child, 5);
        assertTrue(main.findViewById(R.id.plv_home_child).isShown());
        assertTrue(!main.findViewById(R.id.lv_breast_contant).isShown());
        assertTrue(main.findViewById(R.id.label_publish).isShown());

        // Any other index (Welcome's "1") opens the home tab.
        assertTrue(main("1").findViewById(R.id.plv_home_child).isShown());
    }

    private static Dialog updateDialogFor(String versionName) {
        // The installed versionName is set before MainActivity starts because the update check
        // runs when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
        // Clearing the recorded dialogs makes getLatestDialog return only a dialog from this
        // start.
        ShadowDialog.reset();
        MainActivity main = main("1");
        list(main, R.id.plv_home_child, 5);
        // The reply comes after the home list loads, so the dialog is awaited rather than expected
        // at once.
        TestEnv.waitUntil("the update reply", () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateCheckShowsTheChoiceTheReplyGives() {
        // The server's release is 1.0 and its oldest allowed version 0.9.
        Dialog optional = updateDialogFor("0.95");
        // 0.95 lies between the oldest allowed 0.9 and the release 1.0, so the update is offered
        // with a cancel button. 0.8 lies below 0.9, so the dialog has no cancel.
        assertTrue(optional instanceof UpdateDialog && optional.isShowing());
        assertEquals("新版本上线啦：修复若干问题，体验更流畅。", text(optional.getWindow().getDecorView(), R.id.update_message));
        optional.findViewById(R.id.update_cancel).performClick();
        assertTrue(!optional.isShowing());

        Dialog forced = updateDialogFor("0.8");
        assertTrue(forced instanceof UpdateDialog && forced.isShowing());
        assertNull(forced.findViewById(R.id.update_cancel));
        assertNotNull(forced.findViewById(R.id.update_confirm));
    }

    @Test
    public void shareTheAppOpensTheShareScreen() {
        MainActivity main = main("1");
        // The share screen starts only after the share texts arrive, so the start is awaited with
        // peek, which leaves the intent queued for started() to pop.
        main.findViewById(R.id.label_publish).performClick();
        TestEnv.waitUntil("the share texts", () -> shadowOf(main).peekNextStartedActivity() != null);
        started(main, SharePlatforms.class);
        // ShareManager.momentsTitle is a static field filled from those texts before the share
        // screen opens.
        assertEquals("Jalvedex：关爱胸部健康", ShareManager.momentsTitle);
    }

    @Test
    public void homeFeedShowsPostsAndBannerAndOpensThreadAndProfile() {
        MainActivity main = main("1");
        ListView list = list(main, R.id.plv_home_child, 5);
        View newest = row(list, 0);
        assertEquals("试用了两周，味道清淡不油腻，配合按摩手法皮肤明显细腻了。", text(newest, R.id.list_item_content));
        // The view with id list_item_time holds the poster's name in this row.
        assertEquals("芒果妈妈", text(newest, R.id.list_item_time));
        assertEquals("23", text(newest, R.id.tv_click_count));

        // One banner page and one dot per pinned post; swiping moves the focus dot.
        ViewGroup dots = (ViewGroup) list.findViewById(R.id.viewGroup);
        // The banner pager is the first child of the banner container inside the list header.
        MyViewPager banner = (MyViewPager) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, dots.getChildCount());
        assertEquals(2, banner.getAdapter().getCount());
        banner.setCurrentItem(1);
        // After setCurrentItem(1), the second dot uses the selected drawable and the first the
        // unselected one.
        assertEquals(R.drawable.dot_selected, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_unselected, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and almost the same time count as a tap, which opens
        // the pinned post of the current page.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        Intent pinned = started(main, PostDetailsActivity.class);
        // Banner pages map to post ids in reverse: page 0 is post 2 and page 1 is post 1.
        assertEquals(String.valueOf(2 - banner.getCurrentItem()), pinned.getStringExtra("post_id"));

        // The third row is post 4 of board 7 by user 3: the thread opens with its own ids.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 2);
        // performItemClick takes an adapter position, so the header count is added to data row 2.
        Intent thread = started(main, PostDetailsActivity.class);
        assertEquals("4", thread.getStringExtra("post_id"));
        assertEquals("7", thread.getStringExtra("weiba_id"));
        assertEquals("3", thread.getStringExtra("post_uid"));

        // The poster's avatar opens her profile card.
        row(list, 0).findViewById(R.id.person_info_head_img).performClick();
        // The profile card gets the poster's name, category, cup, fruit and number as extras, all
        // read from the tapped row's data.
        Intent card = started(main, ListDetailActivity.class);
        assertEquals("芒果妈妈", card.getStringExtra("uname"));
        assertEquals("辣妈", card.getStringExtra("user_category_name"));
        assertEquals("C", card.getStringExtra("cup"));
        assertEquals("芒果", card.getStringExtra("cup_fruit"));
        assertEquals("100003", card.getStringExtra("mugua_num"));
    }

    @Test
    public void homeFeedLoadsMoreUntilTheEndAndRefreshReplacesThePage() {
        MainActivity main = main("1");
        // The same widget is kept for the gestures; list() returns its inner ListView for the
        // checks.
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.plv_home_child);
        ListView list = list(main, R.id.plv_home_child, 5);
        // With 5 rows on screen, reaching the end loads the next page, which brings one more row.
        scrollToEnd(pull);
        list(main, R.id.plv_home_child, 6);
        assertEquals("月经结束后的第7到10天是自检的好时候：站在镜子前看外形，再用指腹顺时针轻按，有硬块要及时去医院。",
                text(row(list, 5), R.id.list_item_content));
        // All 6 rows are shown: the end asks for nothing more.
        scrollToEnd(pull);
        // With no footer left, the list shows no loading row at its end.
        assertEquals(0, list.getFooterViewsCount());

        // A refresh goes back to the first page: 5 rows with one banner header and two dots, not a
        // second banner, and loading more works again afterwards.
        pullDown(pull);
        list(main, R.id.plv_home_child, 5);
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.viewGroup)).getChildCount());
        scrollToEnd(pull);
        list(main, R.id.plv_home_child, 6);
    }

    private static ProfileInfo item(ListView list, int position) {
        // The header count is added because getItem takes an adapter position.
        return (ProfileInfo) list.getAdapter().getItem(position + list.getHeaderViewsCount());
    }

    @Test
    public void favouritePraiseAndShareFromARow() {
        MainActivity main = main("1");
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.plv_home_child);
        ListView list = list(main, R.id.plv_home_child, 5);
        // While signed out, both the favourite icon (id img_praise) and the praise count open the
        // sign-in screen instead of acting.
        row(list, 0).findViewById(R.id.img_praise).performClick();
        started(main, LoginActivity.class);
        row(list, 0).findViewById(R.id.tv_praise_count).performClick();
        started(main, LoginActivity.class);

        login();
        View newest = row(list, 0);
        ImageView favourite = (ImageView) newest.findViewById(R.id.img_praise);
        TextView praise = (TextView) newest.findViewById(R.id.tv_praise_count);
        // Signed in, the icon switches from home_collect_ to st20_like_s and the count to "1" as
        // soon as they are tapped, before the server answers. The wait then checks the row's data
        // once the replies have arrived.
        assertEquals(R.drawable.home_collect_, drawable(favourite));
        favourite.performClick();
        assertEquals(R.drawable.st20_like_s, drawable(favourite));
        praise.performClick();
        assertEquals("1", praise.getText().toString());
        TestEnv.waitUntil("the replies", () -> "1".equals(item(list, 0).getFavoriteState())
                && "1".equals(item(list, 0).getPraiseState()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The server keeps both: a refresh shows them, and undoing them goes back.
        ProfileInfo before = item(list, 0);
        pullDown(pull);
        TestEnv.waitUntil("the refresh", () -> item(list, 0) != before);
        newest = row(list, 0);
        favourite = (ImageView) newest.findViewById(R.id.img_praise);
        praise = (TextView) newest.findViewById(R.id.tv_praise_count);
        // After the refresh, the server's stored state shows as the home_collect_1 icon, a count
        // of 1 and the praise badge.
        assertEquals(R.drawable.home_collect_1, drawable(favourite));
        assertEquals("1", praise.getText().toString());
        assertTrue(newest.findViewById(R.id.praise_badge).isShown());
        favourite.performClick();
        praise.performClick();
        // Undoing both sets the count back to "0" at once; the wait then confirms the server's
        // replies set both states to "0".
        assertEquals("0", praise.getText().toString());
        TestEnv.waitUntil("the replies", () -> "0".equals(item(list, 0).getFavoriteState())
                && "0".equals(item(list, 0).getPraiseState()));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        // The view with id comment_icon shares the post, and the QQ title takes the post's title.
        row(list, 0).findViewById(R.id.comment_icon).performClick();
        TestEnv.waitUntil("the share texts", () -> shadowOf(main).peekNextStartedActivity() != null);
        started(main, SharePlatforms.class);
        assertEquals("按摩精油试用报告", ShareManager.qqTitle);
    }

    @Test
    public void topicFeedLoadsItsHeaderAndPostsAndOpensThem() {
        MainActivity main = main("1");
        click(main, R.id.kind_tab);
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        // The topic list has one header, holding the board buttons and a pager with two dots,
        // above 6 data rows.
        ListView list = list(main, R.id.pull_refresh_list, 6);
        View newest = row(list, 0);
        assertEquals("按摩精油试用报告", text(newest, R.id.content_view));
        assertEquals("来自：试用区", text(newest, R.id.source));
        // Row 3 is a post with at least three images, so its third image view is shown.
        assertTrue(row(list, 3).findViewById(R.id.third_image).isShown());
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.topic_point_group)).getChildCount());

        // The first board button opens that board's post list with its id and name.
        list.findViewById(R.id.btn_group1).performClick();
        Intent board = started(main, KindMeaasgeListActivity.class);
        assertEquals("7", board.getStringExtra("weiba_id"));
        assertEquals("丰胸记", board.getStringExtra("weiba_name"));
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 2);
        Intent thread = started(main, PostDetailsActivity.class);
        assertEquals("4", thread.getStringExtra("post_id"));
        assertEquals("7", thread.getStringExtra("weiba_id"));
        assertEquals("3", thread.getStringExtra("post_uid"));

        // A refresh replaces the rows and the header instead of adding to them.
        ProfileInfo before = (ProfileInfo) list.getAdapter().getItem(1);
        // Adapter entry 1 is the first data row behind the single header; a new object there marks
        // the end of the refresh.
        pullDown(pull);
        TestEnv.waitUntil("the refresh", () -> list.getAdapter().getItem(1) != before);
        // Six data rows plus one header after a refresh means the rows were replaced, not
        // appended, and the header was not added twice.
        assertEquals(6, list.getAdapter().getCount() - 1);
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void mePageShowsTheUsersDataAndOpensItsEntries() {
        // As a guest, the login image on the me page opens the sign-in screen.
        MainActivity guest = main("3");
        click(guest, R.id.main_iv_personal_center_login);
        started(guest, LoginActivity.class);

        login();
        // A new MainActivity is started after signing in so the me page is built for the signed-in
        // user.
        MainActivity main = main("3");
        TestEnv.waitUntil("the user's data", () -> text(main, R.id.main_tv_personal_center_post_count).equals("已发布0"));
        assertEquals("已收藏0", text(main, R.id.main_tv_personal_center_favorite_count));
        assertEquals(CachePrefs.getUsername(main), text(main, R.id.main_tv_personal_center_name));
        assertTrue(!main.findViewById(R.id.main_tv_personal_center_guest).isShown());

        click(main, R.id.main_ll_personal_center_posts);
        // The extra mylist tells MyChildActivity which list to show: "1" for posts and "2" for
        // favourites.
        assertEquals("1", started(main, MyChildActivity.class).getStringExtra("mylist"));
        click(main, R.id.main_ll_personal_center_favorites);
        assertEquals("2", started(main, MyChildActivity.class).getStringExtra("mylist"));
        click(main, R.id.main_iv_personal_center_avatar);
        started(main, SetCentralActivity.class);
    }

    /** The measurement dialog: the rows open the wheels, which take cup letter, upper and lower girth. */
    private static void enter(Dialog sizes, int cup, int band, int underbust) {
        // Tapping the cup row opens the wheel dialog, which then becomes the latest dialog.
        sizes.findViewById(R.id.cup_screen).performClick();
        // The band wheel starts at 62 cm and the underbust wheel at 52 cm, so 88 and 75 select
        // items 26 and 23.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView1) wheels.findViewById(R.id.cup)).setCurrentItem(cup);
        ((WheelView1) wheels.findViewById(R.id.band)).setCurrentItem(band - 62);
        ((WheelView1) wheels.findViewById(R.id.underbust)).setCurrentItem(underbust - 52);
        // Tapping the set button hands the wheel values back to the measurement dialog, which
        // computes the cup and sizes.
        wheels.findViewById(R.id.set).performClick();
    }

    private static void forgetMeasurements() {
        // Clearing the static measurement fields makes the breast page act as if nothing was ever
        // measured. A result shown afterwards must therefore come from the server, not from
        // memory.
        UserProfile.cup = UserProfile.onTheChest = UserProfile.underbust = "";
        UserProfile.realCup = UserProfile.braSize = UserProfile.intSize = "";
    }

    @Test
    public void breastPageMeasuresSavesAndShowsTheResult() {
        // Signing in first lets the save go to this user's record on the server.
        login();
        forgetMeasurements();
        MainActivity main = main("1");
        click(main, R.id.breast_tab);
        // Nothing measured yet: the dialog opens by itself.
        TestEnv.waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof CupSizePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog sizes = ShadowDialog.getLatestDialog();
        // Cup item 2 is read back as the B the user entered. The girths 88 and 75 differ by 13 cm,
        // which gives the computed C, bra size 75C and international size 34C.
        enter(sizes, 2, 88, 75);
        assertEquals("88cm", text(sizes.getWindow().getDecorView(), R.id.band_coll));
        sizes.findViewById(R.id.btn_cup_upload).performClick();
        // The dialog closes only once the save has finished, so its closing marks the end of the
        // save.
        TestEnv.waitUntil("the save", () -> !sizes.isShowing());
        String result = "亲爱的你输入的是B罩杯;科学自检算出您是C罩杯/文胸尺码75C/国际码34C~~ ";
        assertEquals(result, text(main, R.id.offline));

        // What the server keeps comes back on the next start.
        forgetMeasurements();
        // Measurements are cleared again before a fresh start, so the result shown next can only
        // come from the server.
        MainActivity again = main("1");
        click(again, R.id.breast_tab);
        TestEnv.waitUntil("the stored result", () -> again.findViewById(R.id.offline) != null
                && result.equals(text(again, R.id.offline)));

        // The third content tile opens the detail page with from "3" and the URL of its HTML page.
        again.findViewById(R.id.content_ll_content_3).performClick();
        Intent page = started(again, BreastDetailActivity.class);
        assertEquals("3", page.getStringExtra("from"));
        assertTrue(page.getStringExtra("url").endsWith("/html/content_3.html"));
    }

    @Test
    public void cupAndSizesAreComputedFromTheGirths() {
        forgetMeasurements();
        MainActivity main = main("1");
        // The dialog is built directly, with an empty second argument, so the computation is
        // tested without the breast tab.
        CupSizePickerDialog sizes = new CupSizePickerDialog(main, "");
        sizes.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Differences of 8, 9, 13, 18 and 30 cm between upper and lower girth give cups A, B, C, E
        // and H. Lower girths of 70 and 72 give band 70 / 32, and 75 and 77 give band 75 / 34.
        int[][] girths = {{80, 72}, {81, 72}, {88, 75}, {95, 77}, {100, 70}};
        String[][] expected = {{"A", "70A", "32A"}, {"B", "70B", "32B"}, {"C", "75C", "34C"}, {"E", "75E", "34E"},
                {"H", "70H", "32H"}};
        for (int i = 0; i < girths.length; i++) {
            enter(sizes, 0, girths[i][0], girths[i][1]);
            assertEquals(expected[i][0], UserProfile.realCup);
            assertEquals(expected[i][1], UserProfile.braSize);
            assertEquals(expected[i][2], UserProfile.intSize);
        }
        // A lower girth above the upper one is refused and the wheels stay open.
        enter(sizes, 0, 70, 80);
        // Entering 70 over 80 puts the lower girth above the upper one, which is refused with a
        // toast, and the wheel dialog stays showing.
        assertEquals("下胸围不能大于上胸围，请重新选择", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The auto-scroll threads of home banners that are running now. */
    private static Set<Thread> bannerThreads() {
        // A set keeps each thread once even when several frames in its stack match.
        Set<Thread> threads = new HashSet<>();
        // Every live thread's stack is scanned for a frame of a class whose name ends in
        // .HomeAutoScrollRunnable, which marks a banner's auto-scroll thread.
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith(".HomeAutoScrollRunnable")) {
                    threads.add(thread);
                }
            }
        });
        return threads;
    }

    @Test
    public void homeBannerStopsScrollingWhenTheScreenCloses() {
        // Threads left by earlier tests are recorded first so that only this screen's thread is
        // watched.
        Set<Thread> before = bannerThreads();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        list(main.get(), R.id.plv_home_child, 5);
        Set<Thread> mine = new HashSet<>();
        // Each poll adds the current banner threads and removes the earlier ones, until a new
        // thread appears.
        TestEnv.waitUntil("the banner's thread", () -> {
            mine.addAll(bannerThreads());
            mine.removeAll(before);
            return !mine.isEmpty();
        });
        // Taking the screen through pause, stop and destroy must end the thread; the wait fails if
        // any recorded thread stays alive.
        main.pause().stop().destroy();
        TestEnv.waitUntil("the banner's thread to end", () -> mine.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void homeTabKeepsOnePageWhenItsViewIsRebuilt() {
        MainActivity main = main("1");
        list(main, R.id.plv_home_child, 5);
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.main_ly);
        // Detaching and then attaching the home fragment tears its view down and builds it again,
        // as a tab switch can.
        fm.beginTransaction().detach(home).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(home).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager follows the tab strip; it takes a new id with each view.
        ViewGroup tabs = (ViewGroup) home.getView().findViewById(R.id.rl_column).getParent();
        // The pager is found through its position, as the second child of the tab strip's parent.
        // Its adapter still has one page, so rebuilding the view did not add a second one.
        assertEquals(1, ((ViewPager) tabs.getChildAt(1)).getAdapter().getCount());
    }

    @Test
    public void myListTabLoadsWhenShownAndAgainAfterItsViewIsRebuilt() {
        TestEnv.server();
        // A bare FragmentActivity hosts the list fragment on its own, outside MainActivity and its
        // pager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyChildFragment tab = new MyChildFragment();
        Bundle args = new Bundle();
        // Position 0 is passed as the fragment's position argument.
        args.putInt("position", 0);
        tab.setArguments(args);
        FragmentManager fm = host.getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, tab).commit();
        // Shown, then its view dropped and made again, as a tab pager does with a tab left behind.
        for (int round = 0; round < 2; round++) {
            // The first round runs the add; the second round runs the re-attach, which builds a
            // new view.
            fm.executePendingTransactions();
            // Marking the tab visible is what makes it load. The adapter is awaited in both
            // rounds, so the rebuilt view must load again rather than stay empty.
            tab.setUserVisibleHint(true);
            ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.list_lv_main)).getRefreshableView();
            TestEnv.waitUntil("the list's adapter", () -> list.getAdapter() != null);
            fm.beginTransaction().detach(tab).commit();
            fm.executePendingTransactions();
            fm.beginTransaction().attach(tab).commit();
        }
    }
}
