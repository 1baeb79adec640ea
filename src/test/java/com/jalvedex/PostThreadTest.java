/*
 * Exercises the post thread (PostDetailsActivity) and the comment detail (CommentDetailsActivity)
 * against the test server, which is reset and signed into before each test. Screens are opened as
 * the main list opens them, through UIHelper.goPostDetails, and followed with TestEnv.next; rows
 * are inflated straight from the list adapters, so checks see what the adapter draws for a given
 * reply. Each action is checked twice: on the activity's own fields, such as replyList and
 * replyInput, and on the server, by calling its API directly through api() and by reading
 * AppServer's private reports list. The seed layout in the class comment fixes every index used:
 * author's reply #2 at 0, floors #1 and #3 after it.
 */
package com.jalvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.CommentItem;
import com.jalvedex.model.ReplyItem;
import com.jalvedex.util.UIHelper;
import com.shifang.http.HttpRequest;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/**
 * The post thread (PostDetailsActivity), opened from the main screen as its list rows open it, and
 * the comment detail (CommentDetailsActivity) reached from a floor's "查看全部回复", against the
 * server stand-in.
 * Seed post 1 (by 木瓜小编, uid 1): the author's own reply #2 comes first, then the visitors'
 * #1 (小桃子, uid 2, with the author's sub-reply #4) and #3 (芒果妈妈, uid 3).
 */
@RunWith(RobolectricTestRunner.class)
public class PostThreadTest {
    /**
     * The signed-in reader's uid, expected as to_uid whenever the reader replies to a line they
     * wrote.
     */
    private String me;

    @Before
    public void signIn() {
        // Resetting the server data first keeps replies and praises from an earlier test from
        // shifting the seed indices these tests count on.
        TestEnv.server().reset();
        TestEnv.login();
        me = CachePrefs.getUid(RuntimeEnvironment.getApplication());
    }

    @Test
    public void postThreadShowsThePostAndItsReplies() throws Exception {
        PostDetailsActivity pda = openPost();
        assertEquals("每月一次的乳房自检，你做了吗？", pda.postTitleView.getText().toString());
        assertEquals("木瓜小编", pda.nameView.getText().toString());
        // Three replies, ordered as the class comment says: author's #2 at index 0, then #1 and
        // #3.
        assertEquals(3, pda.replyList.size());
        assertEquals("有问题可以在这里留言哦~", text(row(pda, 0), R.id.content));
        // Row 0, the author's own reply, hides its post_yearmonthday view; on visitors' rows that
        // view opens the report dialog.
        assertEquals(View.GONE, row(pda, 0).findViewById(R.id.post_yearmonthday).getVisibility());
        View first = row(pda, 1);
        assertEquals("小桃子", text(first, R.id.username));
        // Floor numbers count only visitors' replies: #1 is "1楼" and #3, at index 2, is "2楼".
        assertEquals("1楼", text(first, R.id.floor));
        // Each sub-reply line reads as writer name, colon, content.
        assertEquals("木瓜小编:记得每个月坚持哦", ((TextView) subLines(first).getChildAt(0)).getText().toString());
        assertEquals("2楼", text(row(pda, 2), R.id.floor));

        // The poster's card shows the poster, not the reader.
        pda.findViewById(R.id.avatar).performClick();
        // The avatar in the post header starts ListDetailActivity with the poster's name and sex
        // extras, not the reader's.
        Intent card = shadowOf(pda).getNextStartedActivity();
        assertEquals(ListDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("木瓜小编", card.getStringExtra("uname"));
        assertEquals("2", card.getStringExtra("sex"));

        pda.findViewById(R.id.image1).performClick();
        Intent viewer = shadowOf(pda).getNextStartedActivity();
        assertEquals(ProImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The image viewer gets the post's image URLs in the "infos" list, the first being the
        // seed post image.
        assertTrue(viewer.getStringArrayListExtra("infos").get(0).endsWith("/data/seed/post_1_1.jpg"));
    }

    @Test
    public void replyToThePostWithEmojiAndToAFloor() throws Exception {
        PostDetailsActivity pda = openPost();
        pda.findViewById(R.id.btnEmoji).performClick();
        // The emoji panel holds the emoji grid as its first child; item 0 appends its bracketed
        // code to the text.
        GridView emoji = (GridView) ((ViewGroup) pda.emojiPanelView).getChildAt(0);
        pda.replyInput.setText("说得好");
        emoji.performItemClick(null, 0, 0);
        send(pda);
        // A new top-level reply is placed at index 1, after the author's reply, not at the end.
        CommentItem mine = pda.replyList.get(1);
        assertEquals("说得好[微笑]", mine.getContent());
        // Here getSubtitle carries the new reply's server id; parent_id "0" marks a reply to the
        // post itself.
        JSONObject stored = reply(mine.getSubtitle());
        assertEquals("说得好[微笑]", stored.getString("content"));
        assertEquals("0", stored.getString("parent_id"));

        // The reply count of 小桃子's floor (#1) turns the input into a reply to that floor.
        row(pda, 2).findViewById(R.id.reply).performClick();
        // 小桃子's floor moved from index 1 to 2 when the reply above was inserted; its reply button
        // sets the hint to "@小桃子".
        assertEquals("@小桃子", pda.replyInput.getHint().toString());
        // Tapping a list item sets the target back to the post.
        pda.listView.performItemClick(null, 1, 0);
        assertEquals("评论楼主", pda.replyInput.getHint().toString());
        row(pda, 2).findViewById(R.id.reply).performClick();
        pda.replyInput.setText("同意楼上");
        send(pda);
        // After a send the target resets to the post again.
        assertEquals("评论楼主", pda.replyInput.getHint().toString());
        List<ReplyItem> lines = pda.replyList.get(2).getReplies();
        assertEquals("同意楼上", lines.get(1).getContent());
        assertTarget(reply(lines.get(1).getReplyId()), "1", "1", "2");
    }

    @Test
    public void theReplyTargetIsTheLineTapped() throws Exception {
        PostDetailsActivity pda = openPost();
        // The sub-reply line #4 (木瓜小编, uid 1) under floor #1.
        subLines(row(pda, 1)).getChildAt(0).performClick();
        // Tapping a sub-reply line targets that line's writer.
        assertEquals("@木瓜小编", pda.replyInput.getHint().toString());
        pda.replyInput.setText("谢谢提醒");
        send(pda);
        ReplyItem added = pda.replyList.get(1).getReplies().get(1);
        // The parent stays floor 1 while to_reply and to_uid name the tapped line: #4 by uid 1.
        assertTarget(reply(added.getReplyId()), "1", "4", "1");

        // The line just added locally names the new reply and its writer.
        subLines(row(pda, 1)).getChildAt(1).performClick();
        pda.replyInput.setText("再补充一句");
        send(pda);
        ReplyItem again = pda.replyList.get(1).getReplies().get(2);
        // The line added locally carries the server's new id and the reader's uid, so a reply to
        // it targets those even before any refresh.
        assertTarget(reply(again.getReplyId()), "1", added.getReplyId(), me);
    }

    @Test
    public void aReplyWithEmptyOrShortTextIsRefused() throws Exception {
        PostDetailsActivity pda = openPost();
        pda.replyInput.setText("");
        pda.findViewById(R.id.btnSend).performClick();
        // An empty reply is refused with text_no_reply before anything is sent.
        assertEquals(pda.getString(R.string.text_no_reply), ShadowToast.getTextOfLatestToast());
        pda.replyInput.setText("好");
        pda.findViewById(R.id.btnSend).performClick();
        // A one-character reply is refused as too short.
        assertEquals(pda.getString(R.string.text_replytoshort), ShadowToast.getTextOfLatestToast());

        CommentDetailsActivity cda = openCommentDetail(pda);
        cda.inputEdit.setText("");
        cda.findViewById(R.id.send).performClick();
        // The comment detail refuses an empty reply with its own string.
        assertEquals(cda.getString(R.string.comment_publish_contentTooShort_temp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void praiseAReply() throws Exception {
        PostDetailsActivity pda = openPost();
        View floor = row(pda, 1);
        // Floor #1 starts with one praise.
        assertEquals("1", text(floor, R.id.like));
        floor.findViewById(R.id.like).performClick();
        // The count rises on the clicked view at once, before the server answers; the liked flag
        // follows once the call returns.
        assertEquals("2", text(floor, R.id.like));
        TestEnv.waitUntil("the praise", () -> pda.replyList.get(1).getLiked().equals("1"));
        // The server confirms the praise for reply 1 and the reader.
        assertEquals("1", api("Public/replayDetail", sesskey(), "reply_id", "1").getString("is_praise"));

        // A freshly inflated row reflects the liked state, so a second tap takes the praise back
        // and the count falls to 1.
        row(pda, 1).findViewById(R.id.like).performClick();
        TestEnv.waitUntil("the praise taken back", () -> pda.replyList.get(1).getLiked().equals("0"));
        assertEquals("1", text(row(pda, 1), R.id.like));
        assertEquals("0", api("Public/replayDetail", sesskey(), "reply_id", "1").getString("is_praise"));
    }

    @Test
    public void moreMenuFavouritesSharesAndReportsThePost() throws Exception {
        PostDetailsActivity pda = openPost();
        pda.findViewById(R.id.more).performClick();
        // The favourite entry lives in popupWindow's content view and reads "收藏" while the post is
        // not yet a favourite.
        TextView favourite = pda.popupWindow.getContentView().findViewById(R.id.favorite);
        assertEquals("收藏", favourite.getText().toString());
        favourite.performClick();
        TestEnv.waitUntil("the favourite", () -> favourite.getText().toString().equals("已收藏"));
        // The server records the favourite for post 1.
        assertEquals("1", api("Public/getGuapaiDetail", sesskey(), "post_id", "1").getString("is_favorite"));

        pda.findViewById(R.id.more).performClick();
        pda.popupWindow.getContentView().findViewById(R.id.share).performClick();
        // Share starts SharePlatforms and does not share directly.
        assertEquals(SharePlatforms.class.getName(), shadowOf(pda).getNextStartedActivity().getComponent().getClassName());

        pda.findViewById(R.id.more).performClick();
        pda.popupWindow.getContentView().findViewById(R.id.report).performClick();
        // Item 3 of the report reasons is sent as "欺诈", with from "post" and the post id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        TestEnv.waitUntil("the report", () -> pda.getString(R.string.text_reported).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Map.of("from", "post", "aid", "1", "reason", "欺诈"), lastReport());
    }

    @Test
    public void afterPagingTheRowsStillMatchTheRepliesTheyShow() throws Exception {
        // Twenty-one more top-level replies by seed user 3 make 24 in all, more than the first
        // page holds.
        String visitor = seedUser("3"), last = null;
        for (int i = 1; i <= 21; i++) {
            last = api("Weiba/doReplay", visitor, "post_id", "1", "weiba_id", "8", "content", "第" + i + "条回复",
                    "parent_id", "0").getString("reply_id");
        }
        PostDetailsActivity pda = openPost();
        // The first page shows 21 of the 24 replies; the rest arrive with page 2.
        assertEquals(21, pda.replyList.size());
        ListView list = pda.listView;
        // Selecting the last row and idling lays the list out at its end; onScrollStateChanged
        // with SCROLL_STATE_IDLE is then called directly to start loading the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pda.refreshList.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestEnv.waitUntil("page 2", () -> pda.replyList.size() == 24);

        // Row 23 must be the last reply added, and its like and report must act on that reply's
        // id, proving rows still match items after the list grew.
        View lastRow = row(pda, 23);
        assertEquals("第21条回复", text(lastRow, R.id.content));
        lastRow.findViewById(R.id.like).performClick();
        TestEnv.waitUntil("the praise", () -> pda.replyList.get(23).getLiked().equals("1"));
        assertEquals("1", api("Public/replayDetail", sesskey(), "reply_id", last).getString("is_praise"));
        lastRow.findViewById(R.id.post_yearmonthday).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestEnv.waitUntil("the report", () -> pda.getString(R.string.text_reported).equals(ShadowToast.getTextOfLatestToast()));
        // Item 0 of the reasons is sent as "广告", with from "reply" and the reply id.
        assertEquals(Map.of("from", "reply", "aid", last, "reason", "广告"), lastReport());

        // A new top-level reply goes right after the author's own replies, also after paging.
        pda.replyInput.setText("翻到最后才回复");
        send(pda);
        assertEquals("有问题可以在这里留言哦~", pda.replyList.get(0).getContent());
        assertEquals("翻到最后才回复", pda.replyList.get(1).getContent());
        // Both replyList and the adapter's replies hold the new reply at index 1, after the
        // author's reply at 0.
        assertEquals("翻到最后才回复", ((CommentItem) pda.replies.get(1)).getContent());
    }

    @Test
    public void commentDetailRepliesLikesReportsAndRefreshes() throws Exception {
        PostDetailsActivity pda = openPost();
        CommentDetailsActivity cda = openCommentDetail(pda);
        // The comment detail shows one row, floor #1.
        View comment = cdaRow(cda);
        assertEquals("小桃子", text(comment, R.id.comment_title));
        assertEquals("学到了，马上收藏！", text(comment, R.id.comment_item_content));
        LinearLayout lines = comment.findViewById(R.id.action_replies);
        // Four sub-reply lines: #4 plus the three added in openCommentDetail.
        assertEquals(4, lines.getChildCount());

        // Reply to the comment itself, then to the sub-reply line that reply added.
        cda.inputEdit.setText("我也学到了");
        sendComment(cda);
        ReplyItem toComment = ((CommentItem) cda.replyList.get(0)).getReplies().get(4);
        assertTarget(reply(toComment.getReplyId()), "1", "1", "2");
        ((LinearLayout) cdaRow(cda).findViewById(R.id.action_replies)).getChildAt(4).performClick();
        // The line just added is the reader's, so tapping it sets the hint to the reader's own
        // name.
        assertEquals("@" + CachePrefs.getUsername(cda), cda.inputEdit.getHint().toString());
        cda.inputEdit.setText("自己再补一句");
        sendComment(cda);
        ReplyItem toLine = ((CommentItem) cda.replyList.get(0)).getReplies().get(5);
        // Replying to that line keeps parent 1 and targets the new line's id and the reader's uid.
        assertTarget(reply(toLine.getReplyId()), "1", toComment.getReplyId(), me);

        cdaRow(cda).findViewById(R.id.like_count).performClick();
        // The like reports success by toast, and the server then records the praise on reply 1.
        TestEnv.waitUntil("the like", () -> cda.getString(R.string.message_praise_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", api("Public/replayDetail", sesskey(), "reply_id", "1").getString("is_praise"));

        cdaRow(cda).findViewById(R.id.report).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        TestEnv.waitUntil("the report", () -> cda.getString(R.string.message_report_success_temp).equals(ShadowToast.getTextOfLatestToast()));
        // Item 4 of the reasons is sent as "色情", reported against reply 1.
        assertEquals(Map.of("from", "reply", "aid", "1", "reason", "色情"), lastReport());

        // The refresh replaces the list's items, so waiting for the last item to differ from the
        // instance shown detects that it has arrived.
        Object shown = cda.replyList.get(0);
        pullDown(cda.refreshList);
        TestEnv.waitUntil("the refresh", () -> cda.replyList.get(cda.replyList.size() - 1) != shown);
        assertEquals(1, cda.replyList.size());
        // Still the one comment, now with six lines: the four before plus the two sent above.
        assertEquals(6, ((CommentItem) cda.replyList.get(0)).getReplies().size());
    }

    @Test
    public void aReplyLikeShowsTheClickedIconAndBackspaceTakesALoneBracket() throws Exception {
        PostDetailsActivity pda = openPost();
        View floor = row(pda, 1);
        floor.findViewById(R.id.like).performClick();
        // The icon swaps to icon_like_clicked on the click itself, not after the server answers.
        assertEquals(R.drawable.icon_like_clicked, likeIcon(floor));
        TestEnv.waitUntil("the praise", () -> pda.replyList.get(1).getLiked().equals("1"));
        View again = row(pda, 1);
        again.findViewById(R.id.like).performClick();
        // On a freshly inflated row a second click shows icon_like_normal again.
        assertEquals(R.drawable.icon_like_normal, likeIcon(again));
        TestEnv.waitUntil("the praise taken back", () -> pda.replyList.get(1).getLiked().equals("0"));

        pda.findViewById(R.id.btnEmoji).performClick();
        GridView emoji = (GridView) ((ViewGroup) pda.emojiPanelView).getChildAt(0);
        pda.replyInput.setText("见第3]");
        pda.replyInput.setSelection(pda.replyInput.length());
        // The last grid item acts as backspace; with the caret after "]" and no "[" before it,
        // only that one bracket is removed.
        emoji.performItemClick(null, emoji.getCount() - 1, 0);
        assertEquals("见第3", pda.replyInput.getText().toString());
    }

    @Test
    public void thePostCanBePraisedBeforeItsDetailArrives() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The post is opened the same way as in openPost, but not waited on.
        UIHelper.goPostDetails(main, "1", "8", "1", "");
        // The post opens against a server that never answers, so its detail is still on its way;
        // TestEnv.server() then points the client back at the stand-in for the praise.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("jalvedex.server", "http://127.0.0.1:" + silent.getLocalPort());
            PostDetailsActivity pda = TestEnv.next(main, PostDetailsActivity.class);
            // The last praise call seen so far, kept to tell the new one apart by identity.
            Map<String, String> before = TestEnv.server().lastCall("Weiba/getWeibaPostPraise");
            // The praise button must work even though the post's detail has not arrived.
            pda.findViewById(R.id.btn_praise).performClick();
            TestEnv.waitUntil("the praise", () -> TestEnv.server().lastCall("Weiba/getWeibaPostPraise") != before);
        }
        // After the silent socket closes, the server shows post 1 praised by the reader.
        assertEquals("1", api("Public/getGuapaiDetail", sesskey(), "post_id", "1").getString("is_praise"));
    }

    // ---- the way there ----

    /** Opens seed post 1 from the main screen with the call its list rows make, and waits for its replies. */
    private static PostDetailsActivity openPost() {
        // UIHelper.goPostDetails is the call the main list rows make; the next started activity is
        // then built from its intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UIHelper.goPostDetails(main, "1", "8", "1", "");
        PostDetailsActivity pda = TestEnv.next(main, PostDetailsActivity.class);
        // Both the header name and the replies come from the server, so the wait covers both
        // loads.
        TestEnv.waitUntil("the post and its replies", () -> pda.nameView.getText().length() > 0 && !pda.replyList.isEmpty());
        return pda;
    }

    /** Gives floor #1 four sub-replies, so that its fourth line reads "查看全部回复", and taps that line. */
    private CommentDetailsActivity openCommentDetail(PostDetailsActivity pda) throws Exception {
        // Three sub-replies from seed user 3 to floor #1 and its writer, uid 2.
        String other = seedUser("3");
        for (String text : new String[] {"我也这么觉得", "收藏了", "一起加油"}) {
            api("Weiba/doReplay", other, "post_id", "1", "weiba_id", "8", "content", text, "parent_id", "1", "to_uid", "2");
        }
        // A pull-down refresh reloads the thread so the floor shows the new lines.
        pullDown(pda.refreshList);
        // With four sub-replies the floor shows three lines and a fourth "查看全部回复" line in place of
        // the rest.
        TestEnv.waitUntil("the new sub-replies", () -> subLines(row(pda, 1)).getChildCount() == 4);
        TextView viewAll = (TextView) subLines(row(pda, 1)).getChildAt(3);
        assertEquals("查看全部回复", viewAll.getText().toString());
        viewAll.performClick();
        CommentDetailsActivity cda = TestEnv.next(pda, CommentDetailsActivity.class);
        // The detail loads the one comment in the background.
        TestEnv.waitUntil("the comment", () -> cda.replyList.size() == 1);
        return cda;
    }

    private static View row(PostDetailsActivity pda, int i) {
        ListView list = pda.listView;
        // Adapter positions include the header views, so the header count is added; a null
        // convertView inflates a fresh row showing the item's current state.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static View cdaRow(CommentDetailsActivity cda) {
        ListView list = cda.refreshList.getRefreshableView();
        // Position 0 with no header offset is the single comment row.
        return list.getAdapter().getView(0, null, list);
    }

    private static int likeIcon(View row) {
        // The left compound drawable of the like view, identified by the resource id Robolectric
        // records it was created from.
        return shadowOf(((TextView) row.findViewById(R.id.like)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static LinearLayout subLines(View row) {
        // The container of a floor's sub-reply lines.
        return row.findViewById(R.id.layout);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void send(PostDetailsActivity pda) {
        pda.findViewById(R.id.btnSend).performClick();
        // The input is cleared when the send completes, which marks the reply done.
        TestEnv.waitUntil("the reply", () -> pda.replyInput.length() == 0);
    }

    private static void sendComment(CommentDetailsActivity cda) {
        cda.findViewById(R.id.send).performClick();
        TestEnv.waitUntil("the reply", () -> cda.inputEdit.length() == 0);
    }

    /** A pull-down on the list: press, drag well past the header, let go. */
    private static void pullDown(View view) {
        // Every event shares one down time; x stays at 10 while y goes 10, 300, 900, then lifts at
        // 900.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 300, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
        }
    }

    // ---- the server's side ----

    private static void assertTarget(JSONObject reply, String parent, String toReply, String toUid) throws Exception {
        // Checks the reply's parent floor, the reply it answers and that reply's writer.
        assertEquals(parent, reply.getString("parent_id"));
        assertEquals(toReply, reply.getString("to_reply_id"));
        assertEquals(toUid, reply.getString("to_uid"));
    }

    private static JSONObject reply(String id) throws Exception {
        // Reply details are read without a sesskey.
        return api("Public/replayDetail", null, "reply_id", id);
    }

    private static String sesskey() {
        // The signed-in reader's app token.
        return CachePrefs.getAppToken(RuntimeEnvironment.getApplication());
    }

    /** The sesskey of a seed user, signed in through the server's own login call. */
    private static String seedUser(String oauthType) throws Exception {
        // Seed users sign in with oauth_uid "seed-" plus the oauth type, so seedUser("3") returns
        // the sesskey of "seed-3".
        return api("Oauth/login", null, "oauth_type", oauthType, "oauth_uid", "seed-" + oauthType).getString("sesskey");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> lastReport() throws Exception {
        // AppServer keeps reports in a private list read by reflection; the last entry is the
        // newest, trimmed to the three keys so it can equal a Map.of.
        Field f = AppServer.class.getDeclaredField("reports");
        f.setAccessible(true);
        List<Map<String, String>> reports = (List<Map<String, String>>) f.get(TestEnv.server());
        Map<String, String> r = reports.get(reports.size() - 1);
        return Map.of("from", r.get("from"), "aid", r.get("aid"), "reason", r.get("reason"));
    }

    /** Calls the server as the app does and returns the body of a resCode 1 answer. */
    private static JSONObject api(String path, String sesskey, String... kv) throws Exception {
        // The form always starts with type=android; values are URL-encoded, keys are not.
        StringBuilder form = new StringBuilder("type=android");
        if (sesskey != null) {
            form.append("&sesskey=").append(sesskey);
        }
        for (int i = 0; i < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The URL goes through HttpRequest.resolve with the placeholder base, so the request
        // reaches the server the app would call; setDoOutput makes it a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(HttpRequest.resolve("http://api.example/api/" + path)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject res = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // resMsg is the assertion message, so a refused call fails with the server's reason.
        assertEquals(res.optString("resMsg"), "1", res.getString("resCode"));
        return res.getJSONObject("body");
    }
}
