/*
 * Drives the app's posting screens end to end under Robolectric against the HTTP server that
 * TestEnv provides, which is reset and signed in to before every test. Each test reaches a screen
 * the way a user does, through MainActivity's tabs via fromMain or composer. It then acts through
 * helpers that build touch events, camera shots, album contents and activity results, and it waits
 * on background loads with TestEnv.waitUntil. Photo state lives in BitmapUtils' static lists and
 * angle, which the tests read directly, so the order of pick, return, pause/resume and wait
 * matters. Server-side effects are checked with send, which posts a form with the stored session
 * token.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.ui.PullToRefreshListView;
import com.jalvedex.util.AvatarRefresher;
import com.jalvedex.util.BitmapUtils;
import com.jalvedex.util.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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

/** Writing a post, its photos, a circle's posts, my posts and favourites, the profile card, the image viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostingTest {
    /**
     * Set by composer to the circle list that opened the composer. It is static so that a test can
     * later check that this list was finished by a successful post. Only the latest composer
     * call's list is kept.
     */
    private static PostMeaasgeListActivity circles;

    @Before
    public void start() {
        // The server's data is reset and a user is signed in before each test, so post ids and
        // counts asserted below start from the same seeded state every time.
        TestEnv.server().reset();
        TestEnv.login();
        // BitmapUtils' lists and angle are static and outlive every activity. Without clearing
        // them, photos from one test would carry into the next and break the size counts the tests
        // wait on.
        BitmapUtils.cacheList.clear();
        BitmapUtils.loadingList.clear();
        BitmapUtils.angle = 0;
    }

    @Test
    public void writesAPostWithATopicAndAPhoto() throws Exception {
        // Circle row 1 of the picker. Its name and thread count below come from the server's
        // seeded data.
        ActivityController<PostMeaasgeActivity> ctl = composer(1);
        PostMeaasgeActivity post = ctl.get();
        assertEquals("胸保养", text(post, R.id.weibaName));
        assertEquals("帖子 2", text(post, R.id.threadCount));

        // The topic picker returns its choice as an activity result. result() delivers it back,
        // and the composer shows it wrapped in # marks.
        post.findViewById(R.id.tv_enter_weiba).performClick();
        ActiveTopicActivity topics = TestEnv.next(post, ActiveTopicActivity.class);
        TestEnv.waitUntil("the topics", () -> topics.items.size() == 2);
        tap(topics.refreshListView.getRefreshableView(), 0);
        result(ctl, topics);
        assertEquals("#每月自检#", text(post, R.id.topic_text));

        // Decoding the photo finishes off the main thread, so the test waits for cacheList to hold
        // it before sending.
        camera(ctl);
        TestEnv.waitUntil("the photo", () -> BitmapUtils.cacheList.size() == 1);

        JSONObject sent = publish(post, "今天做了自检", "按照视频一步步来，安心多了");
        // A successful post also finishes the circle list that opened the composer.
        assertTrue(circles.isFinishing());
        // The chosen topic is prefixed to the typed title, so "#每月自检#" plus "今天做了自检" gives the
        // sent title.
        assertEquals("#每月自检#今天做了自检", sent.getString("title"));
        assertEquals(1, sent.getJSONArray("attach").length());
    }

    @Test
    public void picksPhotosFromTheAlbumAndDropsOneBeforeSending() throws Exception {
        album("相机", 3);
        ActivityController<PostMeaasgeActivity> ctl = composer(0);
        PostMeaasgeActivity post = ctl.get();
        ImageGridActivity grid = pickFromAlbum(post);
        for (int i = 0; i < 3; i++) {
            pick(grid, i);
        }
        // The done button counts the current picks: three taps give "完成(3)".
        assertEquals("完成(3)", text(grid, R.id.btn_back));
        grid.findViewById(R.id.btn_back).performClick();
        // The composer refills its strip only when it resumes, so the pause/resume lets it take up
        // the grid's selection.
        ctl.pause().resume();
        TestEnv.waitUntil("the strip", () -> BitmapUtils.cacheList.size() == 3);
        AdapterView<?> strip = post.findViewById(R.id.post_photo_grid);
        // Four cells: the three photos plus the add cell that follows them.
        assertEquals(4, strip.getAdapter().getCount());

        tap(strip, 1);
        String second = BitmapUtils.loadingList.get(1);
        // For a path such as ".../IMG_1.jpg", this takes "IMG_1". A copy under that name with .jpg
        // is expected in avatarDir.
        String name = second.substring(second.lastIndexOf('/') + 1, second.lastIndexOf('.'));
        assertTrue(new File(AvatarRefresher.avatarDir, name + ".jpg").exists());
        PhotoActivity preview = TestEnv.next(post, PhotoActivity.class);
        preview.findViewById(R.id.delete_btn).performClick();
        // Confirming the delete removes the path from loadingList and also deletes the copy in
        // avatarDir.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertEquals(2, BitmapUtils.loadingList.size());
        assertFalse(BitmapUtils.loadingList.contains(second));
        assertFalse(new File(AvatarRefresher.avatarDir, name + ".jpg").exists());
        preview.findViewById(R.id.close_btn).performClick();
        assertTrue(preview.isFinishing());
        ctl.pause().resume();
        // After the next resume the strip holds two photos plus the add cell.
        TestEnv.waitUntil("the strip", () -> strip.getAdapter().getCount() == 3);

        assertEquals(2, publish(post, "今天的两张照片", "删掉了一张不好看的").getJSONArray("attach").length());
    }

    @Test
    public void theAlbumPickStopsAtSixPhotosCountingThoseAlreadyTaken() throws Exception {
        album("相机", 6);
        ActivityController<PostMeaasgeActivity> ctl = composer(0);
        // One camera photo is taken first, so the album may add at most five more before reaching
        // the limit of six.
        camera(ctl);
        TestEnv.waitUntil("the photo", () -> BitmapUtils.cacheList.size() == 1);
        ImageGridActivity grid = pickFromAlbum(ctl.get());
        for (int i = 0; i < 6; i++) {
            pick(grid, i);
        }
        // The toast is posted through the main looper, so it only exists after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
        // Six taps: five are accepted (1 + 5 = 6), and the sixth is refused with the toast,
        // leaving "完成(5)".
        assertEquals("完成(5)", text(grid, R.id.btn_back));
        // Tapping a picked cell again unselects it: 5 becomes 4.
        pick(grid, 0);
        assertEquals("完成(4)", text(grid, R.id.btn_back));
        grid.findViewById(R.id.btn_back).performClick();
        // One camera photo plus four album picks.
        assertEquals(5, BitmapUtils.loadingList.size());
    }

    @Test
    public void aPickedPictureThatCannotBeReadIsLeftOutOfTheStrip() throws Exception {
        List<File> pictures = album("下载", 3);
        ActivityController<PostMeaasgeActivity> ctl = composer(0);
        ImageGridActivity grid = pickFromAlbum(ctl.get());
        pick(grid, 0);
        pick(grid, 1);
        pick(grid, 2);
        // After picking, one picture is removed and another is overwritten with text. Only the
        // third can still be decoded.
        pictures.get(0).delete();
        java.nio.file.Files.write(pictures.get(1).toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        grid.findViewById(R.id.btn_back).performClick();
        ctl.pause().resume();
        // The test takes the strip as settled once BitmapUtils.angle has caught up with
        // loadingList's size.
        TestEnv.waitUntil("the strip", () -> BitmapUtils.angle == BitmapUtils.loadingList.size());
        // Entries that cannot be read are dropped from loadingList, and cacheList holds only the
        // one that decoded.
        assertEquals(List.of(pictures.get(2).getPath()), BitmapUtils.loadingList);
        assertEquals(1, BitmapUtils.cacheList.size());
    }

    @Test
    public void showsACirclesPostsInTheChosenOrderAndStartsANewOne() {
        // Adds a second post to circle 11 on top of the seeded one, so the list should show two
        // posts, newest first.
        send("Weiba/doPost", "weiba_id", "11", "title", "新到的试用装", "content", "先试三天再来汇报");
        KindMeaasgeListActivity kind = fromMain(R.id.kind_tab, R.id.btn_group5, KindMeaasgeListActivity.class);
        TestEnv.waitUntil("the posts", () -> kind.postList.size() == 2);
        assertEquals("新到的试用装", kind.postList.get(0).getContent());
        assertEquals("帖子：2", text(kind, R.id.tv_kind_detail_count1));

        // The title opens a popup of orders. tv_post_chosen narrows the list to the one chosen
        // post.
        kind.findViewById(R.id.tv_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_post_chosen).performClick();
        TestEnv.waitUntil("the chosen posts", () -> kind.postList.size() == 1);
        assertEquals("按摩精油试用报告", kind.postList.get(0).getContent());
        // Position 1, because the list's position 0 is a header row.
        tap(kind.contentList, 1);
        assertEquals("6", shadowOf(kind).getNextStartedActivity().getStringExtra("post_id"));

        kind.findViewById(R.id.iv_right).performClick();
        PostMeaasgeActivity post = TestEnv.next(kind, PostMeaasgeActivity.class);
        assertEquals("试用区", text(post, R.id.weibaName));
        assertEquals("帖子 2", text(post, R.id.threadCount));
    }

    @Test
    public void theCircleListLoadsTheNextPageAtItsEndAndAPullStartsAgainAtPageOne() {
        // Eleven new posts plus the seeded one make twelve, which is more than the first page of
        // ten.
        for (int i = 1; i <= 11; i++) {
            send("Weiba/doPost", "weiba_id", "11", "title", "试用第" + i + "天", "content", "感受");
        }
        KindMeaasgeListActivity kind = fromMain(R.id.kind_tab, R.id.btn_group5, KindMeaasgeListActivity.class);
        TestEnv.waitUntil("the first page", () -> kind.postList.size() == 10);
        // Reaching the end of the list loads the next page: 10 + 2 = 12, with the oldest, seeded
        // post last.
        swipeUp(kind.contentList);
        TestEnv.waitUntil("the second page", () -> kind.postList.size() == 12);
        assertEquals("按摩精油试用报告", kind.postList.get(11).getContent());
        swipeUp(kind.contentList);
        // Once the last page is in, the footer is removed, and a further swipe loads nothing.
        assertEquals(0, kind.contentList.getFooterViewsCount());

        send("Weiba/doPost", "weiba_id", "11", "title", "试用总结", "content", "两周下来效果不错");
        // A pull starts again at page one: ten posts, headed by the newest.
        pull(kind.listView);
        TestEnv.waitUntil("the first page again", () -> kind.postList.size() == 10);
        assertEquals("试用总结", kind.postList.get(0).getContent());
    }

    @Test
    public void listsMyPostsAndFavouritesOpensOneAndUnfavouritesInEditMode() {
        // Twelve posts of the signed-in user plus two favourites. Posts 1 and 3 are seeded posts.
        for (int i = 1; i <= 12; i++) {
            send("Weiba/doPost", "weiba_id", "9", "title", "我的第" + i + "帖", "content", "内容");
        }
        send("Weiba/doFavorite", "post_id", "1");
        send("Weiba/doFavorite", "post_id", "3");
        MyChildActivity mine = fromMain(R.id.people_tab, R.id.main_ll_personal_center_posts, MyChildActivity.class);
        TestEnv.waitUntil("my posts", () -> mine.posts.size() == 10);
        assertEquals("我的第12帖", mine.posts.get(0).getContent());
        swipeUp(mine.listView);
        TestEnv.waitUntil("my next page", () -> mine.posts.size() == 12);
        // Row 11 is the oldest of the twelve new posts, and the server gave it post id 7.
        row(mine, 11).findViewById(R.id.headerLayout).performClick();
        assertEquals("7", shadowOf(mine).getNextStartedActivity().getStringExtra("post_id"));

        MyChildActivity favs = fromMain(R.id.people_tab, R.id.main_ll_personal_center_favorites, MyChildActivity.class);
        TestEnv.waitUntil("my favourites", () -> favs.posts.size() == 2);
        assertEquals("新买的内衣终于合身了", favs.posts.get(0).getContent());
        // This button switches the favourites list into edit mode, where a row's actionLayout
        // unfavourites it.
        favs.findViewById(R.id.theme_addfavorite).performClick();
        row(favs, 0).findViewById(R.id.actionLayout).performClick();
        // The row leaves the list at once. The server call completes later, so the next line polls
        // mylist 2 until its total drops to one.
        assertEquals(1, favs.posts.size());
        TestEnv.waitUntil("the unfavourite", () -> send("Weiba/myPostList", "mylist", "2").optInt("totalRows") == 1);
    }

    @Test
    public void smallTouchesBelowMyPostsLeaveTheListAsItWas() {
        send("Weiba/doPost", "weiba_id", "9", "title", "我的帖", "content", "内容");
        MyChildActivity mine = fromMain(R.id.people_tab, R.id.main_ll_personal_center_posts, MyChildActivity.class);
        TestEnv.waitUntil("my post", () -> mine.posts.size() == 1);
        // The touch lands 5 pixels above the list's bottom edge, below its single row, and moves
        // by only 3 and 2 pixels.
        int bottom = mine.listView.getHeight() - 5;
        drag(mine.listView, 100, bottom, 103, bottom - 2, 100, 0);
        // Once a row's actions are swiped open, such a touch closes them again.
        View row = row(mine, 0);
        int y = row.getTop() + row.getHeight() / 2;
        // A 240-pixel leftward drag across the middle of the row opens its right_view.
        drag(mine.listView, 300, y, 60, y + 20, 300, 0);
        assertTrue(row.findViewById(R.id.right_view).isShown());
        drag(mine.listView, 100, bottom, 103, bottom - 2, 100, 0);
        assertFalse(row.findViewById(R.id.right_view).isShown());
    }

    @Test
    public void showsAPostsPicturesPageByPageAndClosesOnATap() {
        // Circle 3's one seeded post carries three pictures. Child 1 is its row, because child 0
        // is the header.
        KindMeaasgeListActivity kind = fromMain(R.id.kind_tab, R.id.btn_group3, KindMeaasgeListActivity.class);
        TestEnv.waitUntil("the posts", () -> kind.postList.size() == 1);
        kind.contentList.getChildAt(1).findViewById(R.id.first_image).performClick();
        ProImagePagerActivity viewer = TestEnv.next(kind, ProImagePagerActivity.class);
        assertEquals("1/3", text(viewer, R.id.indexView));
        ViewPager pager = viewer.findViewById(R.id.pager);
        // A 350-pixel leftward drag in 40 ms moves the pager to its next page. Idling one second
        // lets the scroll settle.
        drag(pager, 400, 200, 50, 200, 40, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(viewer, R.id.indexView));
        // The pager's children are not kept in page order, so the page is found by the "2" in its
        // bottom label.
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.scan_image_detail_bottom_tv)).getText().equals("2")) {
                page = pager.getChildAt(i);
            }
        }
        ImageView picture = page.findViewById(R.id.scan_image_detail_cricle_item);
        TestEnv.waitUntil("the picture", () -> picture.getDrawable() != null);
        // A still 50 ms touch on the picture counts as a tap, which closes the viewer.
        drag(picture, 100, 100, 100, 100, 50, 0);
        TestEnv.waitUntil("the viewer to close", viewer::isFinishing);
    }

    @Test
    public void leavingTheComposerWithUnsentTextAsksFirst() {
        PostMeaasgeActivity empty = composer(0).get();
        // With nothing typed, back leaves at once.
        empty.findViewById(R.id.left_btn).performClick();
        assertTrue(empty.isFinishing());

        PostMeaasgeActivity post = composer(0).get();
        ((EditText) post.findViewById(R.id.contentInput)).setText("写到一半");
        post.findViewById(R.id.left_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // On this dialog button_yes dismisses it and stays in the composer. button_no, labelled
        // "确认", leaves.
        ask.findViewById(R.id.button_yes).performClick();
        assertFalse(ask.isShowing());
        assertFalse(post.isFinishing());
        post.findViewById(R.id.left_btn).performClick();
        assertEquals("确认", ((TextView) ask.findViewById(R.id.button_no)).getText().toString());
        ask.findViewById(R.id.button_no).performClick();
        assertTrue(post.isFinishing());
    }

    @Test
    public void anEmptyPostGetsItsToastAndARemovedTopicIsNotPrefixed() throws Exception {
        ActivityController<PostMeaasgeActivity> ctl = composer(0);
        PostMeaasgeActivity post = ctl.get();
        // Sending with no title only shows this toast and posts nothing.
        post.findViewById(R.id.right_btn).performClick();
        assertEquals(post.getString(R.string.wb_tip_no_posttitle), ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.tv_enter_weiba).performClick();
        ActiveTopicActivity topics = TestEnv.next(post, ActiveTopicActivity.class);
        TestEnv.waitUntil("the topics", () -> topics.items.size() == 2);
        tap(topics.refreshListView.getRefreshableView(), 1);
        result(ctl, topics);
        // Removing the topic before sending leaves the title without a topic prefix.
        post.findViewById(R.id.btn_delete_topic).performClick();
        assertEquals("不带话题的帖子", publish(post, "不带话题的帖子", "只有正文").getString("title"));
    }

    @Test
    public void showsTheCardOfThePosterWhoseAvatarIsTapped() {
        send("Weiba/doFavorite", "post_id", "3");
        MyChildActivity favs = fromMain(R.id.people_tab, R.id.main_ll_personal_center_favorites, MyChildActivity.class);
        TestEnv.waitUntil("my favourites", () -> favs.posts.size() == 1);
        // Tapping the avatar of the poster of favourite post 3 opens that user's card. The fields
        // below come from the server's profile data.
        row(favs, 0).findViewById(R.id.avatarViews).performClick();
        ListDetailActivity card = TestEnv.next(favs, ListDetailActivity.class);
        assertEquals("小桃子", text(card, R.id.tv_list_name));
        assertEquals("女   |  学生党  |  活泼", text(card, R.id.tv_gender));
        assertEquals("A  cup  樱桃", text(card, R.id.tv_cup_fruit));
        assertEquals("木瓜号100002", text(card, R.id.tv_mugua_num));
        card.findViewById(R.id.iv_detail_back).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void aSecondTapOnSendMakesNoSecondPostAndAPhotoThatFailedGoesToTheSamePost() throws Exception {
        album("相机", 2);
        ActivityController<PostMeaasgeActivity> ctl = composer(0);
        PostMeaasgeActivity post = ctl.get();
        ImageGridActivity grid = pickFromAlbum(post);
        pick(grid, 0);
        pick(grid, 1);
        grid.findViewById(R.id.btn_back).performClick();
        ctl.pause().resume();
        TestEnv.waitUntil("the strip", () -> BitmapUtils.cacheList.size() == 2);
        String path = BitmapUtils.loadingList.get(1);
        // Builds the avatarDir copy's name from the second picked path, as in the album test.
        // Deleting it makes that photo's upload fail.
        File second = new File(AvatarRefresher.avatarDir, path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) + ".jpg");
        assertTrue(second.delete());
        ((EditText) post.findViewById(R.id.post_title)).setText("两张照片的帖子");
        ((EditText) post.findViewById(R.id.contentInput)).setText("第二张先没传上");
        View button = post.findViewById(R.id.right_btn);
        // Send is tapped through touch events rather than performClick. The second tap comes while
        // the first send is still running and must not start another post.
        drag(button, 5, 5, 5, 5, 50, 0);
        drag(button, 5, 5, 5, 5, 50, 0);
        // The progress indicator is hidden once the failed photo stops the send. Rewriting the
        // file lets the next tap retry.
        TestEnv.waitUntil("the failed photo", () -> post.findViewById(R.id.progIndicator).getVisibility() == View.GONE);
        jpeg(second);
        drag(button, 5, 5, 5, 5, 50, 0);
        TestEnv.waitUntil("the post", post::isFinishing);
        String id = shadowOf(post).getNextStartedActivity().getStringExtra("post_id");
        // Both photos end up on the one post, and the user's list (mylist 1) holds a single post.
        assertEquals(2, send("Public/getGuapaiDetail", "post_id", id).getJSONArray("attach").length());
        assertEquals(1, send("Weiba/myPostList", "mylist", "1").optInt("totalRows"));
    }

    @Test
    public void aCircleWithFourPinnedPostsShowsTheFirstThree() {
        // pin marks the new post as pinned on the server. Together with the circle's seeded pinned
        // posts, this makes four.
        TestEnv.server().pin(send("Weiba/doPost", "weiba_id", "8", "title", "自检要注意的三件事", "content", "时间，手法，记录").optInt("post_id"));
        TestEnv.server().pin(send("Weiba/doPost", "weiba_id", "8", "title", "内衣怎么洗不变形", "content", "手洗，平铺晾干").optInt("post_id"));
        KindMeaasgeListActivity kind = fromMain(R.id.kind_tab, R.id.btn_group2, KindMeaasgeListActivity.class);
        TestEnv.waitUntil("the posts", () -> kind.postList.size() == 4);
        // Only three top slots exist. All three show, the first holding the latest pinned post.
        for (int id : new int[] {R.id.ll_top_1, R.id.ll_top_2, R.id.ll_top_3}) {
            assertEquals(View.VISIBLE, kind.findViewById(id).getVisibility());
        }
        assertEquals("内衣怎么洗不变形", text(kind, R.id.tv_top_1));
    }

    @Test
    public void aFailedLoadEndsTheCirclesPullAndAnOrderPickedOfflineEmptiesTheList() {
        KindMeaasgeListActivity kind = fromMain(R.id.kind_tab, R.id.btn_group5, KindMeaasgeListActivity.class);
        TestEnv.waitUntil("the posts", () -> kind.postList.size() == 1);
        View spinner = kind.listView.findViewById(R.id.header_progressbar);
        // First a port where nothing listens, then a page in place of JSON. The trailing ? turns
        // whatever path the app appends into a query, so every call gets that page.
        for (String server : new String[] {"http://127.0.0.1:1", TestEnv.server().baseUrl() + "/html/protocol.html?"}) {
            System.setProperty("jalvedex.server", server); // no server there, then one that answers with a page
            pull(kind.listView);
            TestEnv.waitUntil("the pull to end", () -> spinner.getVisibility() == View.GONE);
            assertEquals(kind.getString(R.string.error_get_message), ShadowToast.getTextOfLatestToast());
            // Cleared so that the next round's toast is checked on its own.
            ShadowToast.reset();
        }
        // With no active network, choosing an order clears the list, leaving only its header and
        // footer rows.
        shadowOf((android.net.ConnectivityManager) kind.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        kind.findViewById(R.id.tv_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_post_latest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(kind.contentList.getHeaderViewsCount() + kind.contentList.getFooterViewsCount(), kind.contentList.getCount());
    }

    @Test
    public void theCircleListStopsItsSpinnerWhenTheReplyIsNoList() {
        // The list loads at creation, so the server property is set before it is built. A reply
        // that is not a list must still hide the spinner and show the error toast.
        System.setProperty("jalvedex.server", TestEnv.server().baseUrl() + "/html/protocol.html?");
        PostMeaasgeListActivity list = Robolectric.buildActivity(PostMeaasgeListActivity.class).setup().get();
        TestEnv.waitUntil("the spinner to stop", () -> list.findViewById(R.id.progIndicator).getVisibility() == View.GONE);
        assertEquals(list.getString(R.string.wb_connect_server_error), ShadowToast.getTextOfLatestToast());
    }

    /** Types a title and text, taps send; the new post's thread opens: returns it as the server has it. */
    private static JSONObject publish(PostMeaasgeActivity post, String title, String content) {
        ((EditText) post.findViewById(R.id.post_title)).setText(title);
        ((EditText) post.findViewById(R.id.contentInput)).setText(content);
        // The composer finishes once the post is accepted and opens the new thread, whose post_id
        // is used to fetch what the server stored.
        post.findViewById(R.id.right_btn).performClick();
        TestEnv.waitUntil("the post", post::isFinishing);
        Intent thread = shadowOf(post).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), thread.getComponent().getClassName());
        return send("Public/getGuapaiDetail", "post_id", thread.getStringExtra("post_id"));
    }

    /** The photo the camera takes: the app names the file, the test writes a picture there. */
    private static void camera(ActivityController<PostMeaasgeActivity> ctl) throws Exception {
        PostMeaasgeActivity post = ctl.get();
        AdapterView<?> grid = post.findViewById(R.id.post_photo_grid);
        // The add cell sits right after the existing photos, at index cacheList.size().
        tap(grid, BitmapUtils.cacheList.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photos).performClick();
        Intent capture = shadowOf(post).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app chooses the output file in EXTRA_OUTPUT. A picture is written there as a camera
        // would write it.
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        jpeg(file);
        // Pausing before the result and resuming after follows the order the system uses around
        // onActivityResult.
        ctl.pause();
        shadowOf(post).receiveResult(capture, Activity.RESULT_OK, null);
        ctl.resume();
    }

    /** A screen as the app opens it: the main screen, one of its tabs, an entry there. */
    private static <T extends Activity> T fromMain(int tab, int entry, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        // The tab's entries appear only after the tab switch is processed, so the test waits for
        // the entry view.
        TestEnv.waitUntil("the entry", () -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return TestEnv.next(main, type);
    }

    private static View row(MyChildActivity list, int position) {
        // setSelection brings the row into view. A ListView holds only its visible children, so
        // the child index is position minus the first visible one: row 11 with row 8 first gives
        // child 3.
        list.listView.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
    }

    /** Drags the list up, as a finger does, until it comes to rest on its last row. */
    private static void swipeUp(ListView list) {
        // Stops once the last row is visible, or after 20 drags so that a list that never reaches
        // its end cannot loop forever.
        for (int k = 0; k < 20 && list.getLastVisiblePosition() < list.getCount() - 1; k++) {
            // Each drag runs from near the bottom to 10 pixels from the top in 400 ms. The 5000 ms
            // hold before lifting makes the release slow, so the list stops where the finger left
            // it.
            drag(list, 100, list.getHeight() - 10, 100, 10, 400, 5000);
        }
    }

    /** The composer as the app opens it: main screen, share tab, a circle of the picker. */
    private static ActivityController<PostMeaasgeActivity> composer(int circle) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_share).performClick();
        circles = TestEnv.next(main, PostMeaasgeListActivity.class);
        // The picker's five circles must be loaded before a row can be tapped. circle is that
        // row's position.
        TestEnv.waitUntil("the circles", () -> circles.weibaList.size() == 5);
        tap(circles.refreshListView.getRefreshableView(), circle);
        // The composer is built from the intent the list started, so it gets the chosen circle's
        // extras.
        return open(circles, PostMeaasgeActivity.class);
    }

    /** The add cell, the sheet's album button, the first album: the picture grid. */
    private static ImageGridActivity pickFromAlbum(PostMeaasgeActivity post) {
        tap((AdapterView<?>) post.findViewById(R.id.post_photo_grid), BitmapUtils.cacheList.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.send_photos).performClick();
        TestPicActivity albums = TestEnv.next(post, TestPicActivity.class);
        // Picks the first album the album list shows.
        tap((AdapterView<?>) albums.findViewById(R.id.test_grid_view), 0);
        return TestEnv.next(albums, ImageGridActivity.class);
    }

    private static void pick(ImageGridActivity grid, int i) {
        AdapterView<?> cells = grid.findViewById(R.id.gv_select_pic_container);
        // The selection toggles on the cell's icon, not on the cell itself. Each tap adds or
        // removes a pick.
        cells.getChildAt(i - cells.getFirstVisiblePosition()).findViewById(R.id.icon).performClick();
    }

    /** Pictures on the device's storage, in one album of the media store the album list reads. */
    private static List<File> album(String name, int count) throws Exception {
        // Registers MediaStoreProvider under the media store authority, so the app's queries for
        // pictures reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        List<File> files = new ArrayList<>();
        // All pictures go in DCIM/name on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + name);
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "IMG_" + i + ".jpg");
            jpeg(file);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            // Every file in one directory gets the same bucket id, the hash of the directory path,
            // so they group into one album called name.
            values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getPath().hashCode()));
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            files.add(file);
        }
        ImageLoader.getInstance().init(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().getImageList(true); // the media scan after the pictures were added
        return files;
    }

    /** The device's media store, as far as the album list asks it: inserted pictures, no thumbnails. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Inserted rows in insertion order. A row's index plus one is its id.
         */
        private final List<ContentValues> images = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            images.add(values);
            // Returns the id the row will have in queries: the first insert gives 1.
            return ContentUris.withAppendedId(uri, images.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Thumbnail queries get an empty cursor. Selection and sort order are ignored, so
            // every picture comes back in insertion order.
            for (int i = 0; i < images.size() && !uri.getPath().contains("thumbnails"); i++) {
                // Sets _ID to the same 1-based id that insert returned.
                images.get(i).put(MediaStore.Images.Media._ID, i + 1);
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    // A requested column that was never inserted comes back as null.
                    row.add(images.get(i).get(column));
                }
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void jpeg(File file) throws Exception {
        // Creates missing parent directories first, so a path in a new album or app folder can be
        // written.
        file.getParentFile().mkdirs();
        // A small 64 by 48 bitmap, written as JPEG at quality 90, so the app has a real picture to
        // decode.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffe8a0b4);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Hands the result that `from` set back to the activity that started it, as the system does. */
    private static void result(ActivityController<?> ctl, Activity from) {
        // Only a finished activity has handed over its result.
        assertTrue(from.isFinishing());
        ctl.pause();
        // The returning activity's own intent serves as the request intent, with its result code
        // and data.
        shadowOf(ctl.get()).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
        ctl.resume();
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the last started activity is of the expected class. It is then built and
        // set up with the same intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Scrolls the list back to its top, drags it down and lets go. */
    private static void pull(PullToRefreshListView view) {
        // A pull only refreshes when the list is at its top, so it is scrolled there and laid out
        // first.
        view.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A 690-pixel downward drag in 200 ms.
        drag(view, 100, 10, 100, 700, 200, 0);
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) in ms milliseconds, held still rest ms, lifted. */
    private static void drag(View v, int x0, int y0, int x1, int y1, int ms, int rest) {
        // Every event shares the down time t. Their event times spread the move over ms and put
        // the lift at ms + rest.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten evenly spaced moves: from x 400 to 50, the first move lands at 365.
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * k / 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * k / 10f, y0 + (y1 - y0) * k / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms + rest, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs what the touch posted to the main looper, such as clicks, scrolls and toasts,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(AdapterView<?> list, int position) {
        // The clicked view is the visible child for position, so the row must be on screen.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Sends a call to the server stand-in as the signed-in user; returns the reply's body. */
    private static JSONObject send(String call, String... params) {
        try {
            // The session token goes first, then name=value pairs. params must alternate names and
            // values, and only the values are URL-encoded.
            StringBuilder form = new StringBuilder("sesskey=" + CachePrefs.getAppToken(RuntimeEnvironment.getApplication()));
            for (int i = 0; i < params.length; i += 2) {
                form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.server().baseUrl() + "/api/" + call).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                // Any reply whose resCode is not "1" fails the test, with the whole reply as the
                // message.
                assertEquals(reply.toString(), "1", reply.getString("resCode"));
                return reply.getJSONObject("body");
            }
        } catch (Exception e) {
            // Connection, parse and index errors are rethrown unchecked, so callers and waitUntil
            // lambdas need no try block.
            throw new IllegalStateException(e);
        }
    }

}
