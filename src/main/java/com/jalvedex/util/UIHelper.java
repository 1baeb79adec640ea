/*
 * Central navigation for the app's screens. Each static go method builds an explicit Intent for
 * one activity, copies its arguments into extras under fixed keys and starts that activity from
 * the caller. In most cases it then calls applyTransition to set the custom animation. The
 * receiving activities must read the same keys, so a renamed key here needs the matching change
 * there. Some targets are started for a result with fixed request codes, and two methods also
 * finish the caller.
 */
package com.jalvedex.util;

import android.app.Activity;
import android.content.Intent;

import com.jalvedex.AboutActivty;
import com.jalvedex.AboutFreeStatementActivity;
import com.jalvedex.AbstructActivity;
import com.jalvedex.ActiveTopicActivity;
import com.jalvedex.BeautifulStageActivity;
import com.jalvedex.BeautifuldetailActivity;
import com.jalvedex.BreastDetailActivity;
import com.jalvedex.CommentDetailsActivity;
import com.jalvedex.EditNameActivity;
import com.jalvedex.FeedBackActivity;
import com.jalvedex.KindMeaasgeListActivity;
import com.jalvedex.ListDetailActivity;
import com.jalvedex.LoginActivity;
import com.jalvedex.MainActivity;
import com.jalvedex.MyChildActivity;
import com.jalvedex.PersonalSettingsActivity;
import com.jalvedex.PlayerActivity;
import com.jalvedex.PostDetailsActivity;
import com.jalvedex.PostMeaasgeActivity;
import com.jalvedex.PostMeaasgeListActivity;
import com.jalvedex.ProImagePagerActivity;
import com.jalvedex.R;
import com.jalvedex.SelfTestRemindActivity;
import com.jalvedex.SetCentralActivity;
import com.jalvedex.SetPushMessageActivity;
import com.jalvedex.ShareEditActivity;
import com.jalvedex.SharePlatforms;
import com.jalvedex.TestPicActivity;
import com.jalvedex.VideoPalyActivty;

import java.util.ArrayList;

public class UIHelper extends Activity {
	/**
	 * Transition kinds accepted by applyTransition; any other value leaves the default animation.
	 */
	public static final int ANIMATE_FORWARD = 1;
	public static final int ANIMATE_CLOSE = 2;
	
	/**
	 * Must run right after startActivity or finish on act, because overridePendingTransition only
	 * affects the transition just requested.
	 */
	public static void applyTransition(int type, Activity act) {
		switch(type) {
		case ANIMATE_FORWARD:
			act.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			break;
		case ANIMATE_CLOSE:
			act.overridePendingTransition(R.anim.activity_transition_in2, R.anim.activity_transition_out2);
			break;
		}
	}
	
	/**
	 * Finishes the caller after starting, so Back from the stage screen does not return to it; the
	 * forward animation is still applied before finish.
	 */
	public static void goBeautifulStage(Activity current) {
		Intent intent = new Intent(current, BeautifulStageActivity.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
		current.finish();
	}

	/**
	 * The tab index travels as a String extra, so MainActivity has to read it with getStringExtra
	 * rather than getIntExtra.
	 */
	public static void goMain(Activity current, String mCurrentTabIndex) {
		Intent intent = new Intent(current, MainActivity.class);
		intent.putExtra("mCurrentTabIndex", mCurrentTabIndex);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}
	
	/**
	 * The uri argument is stored under the key url; both extras are plain strings.
	 */
	public static void goBreastDetail(Activity current, String from, String uri) {
		Intent intent = new Intent(current, BreastDetailActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("url", uri);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * All four identifiers are passed as strings under keys matching the parameter names.
	 */
	public static void goPostDetails(Activity current, String post_id, String weiba_id, String post_uid, String status) {
		Intent intent = new Intent(current, PostDetailsActivity.class);
		intent.putExtra("post_id", post_id);
		intent.putExtra("weiba_id", weiba_id);
		intent.putExtra("post_uid", post_uid);
		intent.putExtra("status", status);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Started for a result with request code 1, which goLogin and goBeautifulDetail also use, so
	 * the caller's onActivityResult cannot tell these apart by code alone.
	 */
	public static void goPostMessage(Activity current, String weiba_id, String weiba_name, String follower_count, String thread_count, String from) {
		Intent intent = new Intent(current, PostMeaasgeActivity.class);
		intent.putExtra("weiba_id", weiba_id);
		intent.putExtra("weiba_name", weiba_name);
		intent.putExtra("follower_count", follower_count);
		intent.putExtra("thread_count", thread_count);
		intent.putExtra("from", from);
		current.startActivityForResult(intent, 1);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Passes the profile fields as string extras and turns off both animations with
	 * overridePendingTransition(0, 0), so the detail screen appears at once.
	 */
	public static void goListDetail(Activity current, String avatar_middle, String uname, String sex, String user_category_name, String attribute, String cup, String cup_fruit, String mugua_num) {
		Intent intent = new Intent(current, ListDetailActivity.class);
		intent.putExtra("avatar_middle", avatar_middle);
        intent.putExtra("uname", uname);
        intent.putExtra("sex", sex);
        intent.putExtra("user_category_name", user_category_name);
        intent.putExtra("attribute", attribute);
        intent.putExtra("cup", cup);
        intent.putExtra("cup_fruit", cup_fruit);
        intent.putExtra("mugua_num", mugua_num);
		current.startActivity(intent);
		current.overridePendingTransition(0, 0) ;
	}
	
	/**
	 * Extras are written in a different order from the parameters, but each key matches its
	 * parameter name, and order does not matter to the receiver.
	 */
	public static void goCommentDetails(Activity current, String post_id, String post_uid, String weiba_id, String uid, String reply_id, String uname, String parent_id, String to_reply_id, String to_uid) {
		Intent intent = new Intent(current, CommentDetailsActivity.class);
		intent.putExtra("post_id", post_id);
		intent.putExtra("post_uid", post_uid);
		intent.putExtra("weiba_id", weiba_id);
		intent.putExtra("reply_id", reply_id);
		intent.putExtra("uname", uname);
		intent.putExtra("parent_id", parent_id);
		intent.putExtra("to_reply_id", to_reply_id);
		intent.putExtra("uid", uid);
		intent.putExtra("to_uid", to_uid);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * infos is a raw list, so its elements must be Strings for putStringArrayListExtra to deliver
	 * them. The position is a String, and no custom transition is applied.
	 */
	public static void goProImagePager(Activity current, ArrayList infos,
			String position) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("infos", infos);
		intent.putExtra("pagerPosition", position);
		intent.setClass(current, ProImagePagerActivity.class);
		current.startActivity(intent);
	}
	
	/**
	 * Like goBeautifulStage, this finishes the caller, so it is removed from the back stack.
	 */
	public static void goAbstruct(Activity current) {
		Intent intent = new Intent(current, AbstructActivity.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
		current.finish();
	}

	public static void goTestPic(Activity current, String state) {
		Intent intent = new Intent(current, TestPicActivity.class);
		intent.putExtra("state", state);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Carries the board id and name under the same weiba keys that goPostMessage uses.
	 */
	public static void goKindMessageList(Activity current, String weiba_id, String weiba_name) {
		Intent intent = new Intent(current, KindMeaasgeListActivity.class);
		intent.putExtra("weiba_id", weiba_id);
		intent.putExtra("weiba_name", weiba_name);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Eight profile fields go across as separate string extras under keys equal to the parameter
	 * names.
	 */
	public static void goPersonalSettings(Activity current, String avatar, String uname, String sex, String birthday, String constellation, String tel, String location, String detailedAddress) {
		Intent intent = new Intent(current, PersonalSettingsActivity.class);
		intent.putExtra("avatar", avatar);
		intent.putExtra("uname", uname);
		intent.putExtra("sex", sex);
		intent.putExtra("birthday", birthday);
		intent.putExtra("constellation", constellation);
		intent.putExtra("tel", tel);
		intent.putExtra("location", location);
		intent.putExtra("detailedAddress", detailedAddress);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}
	
	public static void goSelfTestRemind(Activity current) {
		Intent intent = new Intent(current, SelfTestRemindActivity.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * from is a plain string the receiving screen reads under the key from, as in goBreastDetail
	 * and goPostMessage.
	 */
	public static void goAboutFreeStatement(Activity current, String from) {
		Intent intent = new Intent(current, AboutFreeStatementActivity.class);
		intent.putExtra("from", from);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	public static void goSetCentral(Activity current) {
		Intent intent = new Intent(current, SetCentralActivity.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Uses request code 5, unique in this class, so the caller can recognise the result from
	 * EditNameActivity.
	 */
	public static void goEditName(Activity current, String userName) {
		Intent intent = new Intent(current, EditNameActivity.class);
		intent.putExtra("userName", userName);
		current.startActivityForResult(intent, 5);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	public static void goFeedBack(Activity current) {
		Intent intent = new Intent(current, FeedBackActivity.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * mylist is passed as one string, not as a list extra.
	 */
	public static void goMyChild(Activity current, String mylist) {
		Intent intent = new Intent(current, MyChildActivity.class);
		intent.putExtra("mylist", mylist);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	public static void goAbout(Activity current) {
		Intent intent = new Intent(current, AboutActivty.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Uses request code 2, also unique here.
	 */
	public static void goActiveTopic(Activity current, String weiba_id) {
		Intent intent = new Intent(current, ActiveTopicActivity.class);
		intent.putExtra("weiba_id", weiba_id);
		current.startActivityForResult(intent, 2);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Takes no extras; VideoPalyActivty starts with no input from the caller.
	 */
	public static void goVideoPlay(Activity current) {
		Intent intent = new Intent(current, VideoPalyActivty.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Starts the player with the system's default animation, since applyTransition is not called;
	 * the same holds for the share screens and goProImagePager.
	 */
	public static void goPlayer(Activity current, String vid) {
		Intent intent = new Intent(current, PlayerActivity.class);
		intent.putExtra("vid", vid);
		current.startActivity(intent);
	}

	public static void goSharePlatforms(Activity current) {
		Intent intent = new Intent(current, SharePlatforms.class);
		current.startActivity(intent);
	}

	public static void goShareEdit(Activity current) {
		Intent intent = new Intent(current, ShareEditActivity.class);
		current.startActivity(intent);
	}

	/**
	 * Request code 1 again, shared with goPostMessage and goBeautifulDetail.
	 */
	public static void goLogin(Activity current) {
		Intent intent = new Intent(current, LoginActivity.class);
		current.startActivityForResult(intent, 1);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	public static void goPostMessageList(Activity current) {
		Intent intent = new Intent(current, PostMeaasgeListActivity.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

	/**
	 * Starts for a result with code 1 and turns off the animation, like goListDetail.
	 */
	public static void goBeautifulDetail(Activity current) {
		Intent intent = new Intent(current, BeautifuldetailActivity.class);
		current.startActivityForResult(intent, 1);
		current.overridePendingTransition(0, 0);
	}

	public static void goSetPushMessage(Activity current) {
		Intent intent = new Intent(current, SetPushMessageActivity.class);
		current.startActivity(intent);
		applyTransition(UIHelper.ANIMATE_FORWARD, current);
	}

}
