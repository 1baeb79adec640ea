/*
 * Builds the personal-center screen and fills it from two sources: CachePrefs values on each
 * resume, and a user-info request sent whenever updateView finds a logged-in status. initViews
 * runs from onViewCreated and ends by calling updateView. onResume calls updateView again only
 * while loaded is false, then overwrites the name, avatar and gender line from the cache. Pulling
 * the custom scroll view's header calls updateView when the network is available. Taps on posts,
 * favorites and avatar pass through checkNetworkAndLogin before opening their screens.
 */
package com.jalvedex.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.BaseFragment;
import com.jalvedex.R;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.ui.widget.OnPersonalScrollListener;
import com.jalvedex.ui.widget.PersonalScrollView;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener,
		OnPersonalScrollListener, ResponseListener {

	/**
	 * Set in onAttach before super is called. updateView, loadUserInfo and the click paths read
	 * it, so they must not run before attach.
	 */
	private Activity activity;

	private TextView nameText;
	private TextView genderText;

	/** “游客”文本 */
	private TextView guestText;

	/** “已发帖子”文本 */
	private TextView postsText;

	/** “我的收藏”文本 */
	private TextView favoritesText;

	/** 背景图片 */
	private ImageView backgroundImage;

	/** 头像图片 */
	private ImageView avatarImage;

	/** 设置按钮 */
	private ImageView settingsButton;

	/** 登录按钮 */
	private ImageView loginButton;

	/** 已发帖子 */
	private View postCountView;

	/** 我的收藏 */
	private View favoriteCountView;

	/** “我”页面的自定义ScrollView */
	private PersonalScrollView scrollView;

	/** 该fragment首次加载的标志 */
	private boolean loaded = false;

	/**
	 * 加载用户最新信息数据
	 */
	private void loadUserInfo() {
		// Tags the request 1, the only tag onResponse handles; the uid comes from CachePrefs.
		HttpRequest request = HttpRequest.create(activity,
				"http://app.example/api/User/user");
		request.addParam("uid", CachePrefs.getUid(activity));
		request.setResponseListener(1, this);
		RequestParamsUtil.addCommonParams(request, activity);
		request.send();
	}

	public void updateView() {
		// Any login status other than "0" counts as logged in.
		if (!CachePrefs.getLoginStatus(activity).equals("0")) {
			nameText.setVisibility(View.VISIBLE);
			genderText.setVisibility(View.VISIBLE);
			guestText.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			settingsButton.setVisibility(View.VISIBLE);
			// loaded is set only on the logged-in path, so for a guest every resume runs
			// updateView again.
			loaded = true;
			// When the response arrives, it overwrites the name, gender line, avatar and counts
			// that were on screen.
			loadUserInfo();
		} else {
			nameText.setVisibility(View.GONE);
			genderText.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			settingsButton.setVisibility(View.GONE);
			guestText.setVisibility(View.VISIBLE);
			guestText.setText("亲爱哒，您还木有登录哦~");
		}
	}

	@Override
	public void onProgress(int requestId, int errorCode) {

	}

	@Override
	public void onResponse(int tag, byte[] data) {

		try {
			int rescode;
			// The body is decoded as UTF-8 and must carry resCode as a numeric string. Any
			// exception is printed, and the screen is left as it was.
			String json = new String(data, "utf-8");
			JSONObject jsonObject = new JSONObject(json);
			rescode = Integer.parseInt(jsonObject.getString("resCode"));

			if (tag == 1) {
				// Any other resCode shows the server's resMsg as a toast.
				if (1 == rescode) {
					JSONObject js = (JSONObject) jsonObject.get("body");
					// isNull is true for both a JSON null and an absent key, so each missing field
					// shows as an empty string.
					String sex = js.isNull("sex") ? "" : js.getString("sex");
					String username = js.isNull("uname") ? "" : js
							.getString("uname");
					String member = js.isNull("member") ? "" : js
							.getString("member");
					String user_category_id = js.isNull("user_category_id") ? ""
							: js.getString("user_category_id");
					String user_category_name = js
							.isNull("user_category_name") ? "" : js
							.getString("user_category_name");
					String constellation = js.isNull("constellation") ? ""
							: js.getString("constellation");
					String avatar = js.isNull("avatar") ? "" : js
							.getString("avatar");
					// The favorite and post counts are shown with their labels below.
					String favoriteCount = js.isNull("favorite") ? "" : js
							.getString("favorite");
					String postCount = js.isNull("post") ? "" : js
							.getString("post");
					nameText.setText(username);

					// Only "1" picks the first label. Anything else, including an empty string,
					// picks the second; for example, category "A" and constellation "B" give that
					// label, two spaces, A, two spaces, B.
					if (sex.equals("1")) {
						genderText.setText("男" + "  " + user_category_name
								+ "  " + constellation);
					} else {
						genderText.setText("女" + "  " + user_category_name
								+ "  " + constellation);
					}

					// imageLoader and displayOptions are not declared here, so they come from
					// BaseFragment. An empty avatar string is passed as it is.
					imageLoader.displayImage(avatar, avatarImage,
							displayOptions);
					// Counts are appended as received, so a missing count shows the label alone.
					postsText.setText("已发布" + postCount);
					favoritesText.setText("已收藏" + favoriteCount);

				} else {
					String resmsg = jsonObject.getString("resMsg");
					ToastUtil.showToast(activity, resmsg);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * init Views and Listeners.
	 * 
	 * @param view
	 *            base view for this fragment
	 */
	public void initViews(View view) {

		postCountView = view.findViewById(R.id.main_ll_personal_center_posts);
		favoriteCountView = view.findViewById(R.id.main_ll_personal_center_favorites);

		backgroundImage = (ImageView) view.findViewById(R.id.main_iv_personal_center_top_background);
		loginButton = (ImageView) view.findViewById(R.id.main_iv_personal_center_login);
		avatarImage = (ImageView) view.findViewById(R.id.main_iv_personal_center_avatar);
		avatarImage = (ImageView) view.findViewById(R.id.main_iv_personal_center_avatar);

		scrollView = (PersonalScrollView) view.findViewById(R.id.main_sv_personal_center_scroll);

		settingsButton = (ImageView) view.findViewById(R.id.main_iv_personal_center_settings);

		nameText = (TextView) view.findViewById(R.id.main_tv_personal_center_name);
		genderText = (TextView) view.findViewById(R.id.main_tv_personal_center_gender_location);
		guestText = (TextView) view.findViewById(R.id.main_tv_personal_center_guest);
		postsText = (TextView) view.findViewById(R.id.main_tv_personal_center_post_count);
		favoritesText = (TextView) view.findViewById(R.id.main_tv_personal_center_favorite_count);

		// Only these four views route through onClick; the settings button gets no listener here.
		loginButton.setOnClickListener(this);
		postCountView.setOnClickListener(this);
		favoriteCountView.setOnClickListener(this);
		avatarImage.setOnClickListener(this);

		// Runs last because updateView touches the text views and buttons found above.
		updateView();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_fragment_tab_4_personal_center,
				container, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Once a logged-in updateView has run, later resumes skip the request and only refresh
		// from the cache below.
		if (!loaded) {
			updateView();
		}

		// Cache values are applied after updateView, so on each resume they replace what was on
		// screen until a new response arrives.
		if (!CachePrefs.getLoginStatus(activity).equals("0")) {
			nameText.setText(CachePrefs.getUsername(activity));
			imageLoader.displayImage(
					CachePrefs.getHeadUrl(activity),
					avatarImage, displayOptions);
			// Same gender rule as in onResponse: only "1" picks the first label.
			if (CachePrefs.getGender(activity).equals("1")) {
				genderText.setText("男" + "  "
						+ CachePrefs.getUserCategoryName(activity) + "  "
						+ CachePrefs.getConstellation(activity));
			} else {
				genderText.setText("女" + "  "
						+ CachePrefs.getUserCategoryName(activity) + "  "
						+ CachePrefs.getConstellation(activity));
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// Both are set after initViews, so scrollView and backgroundImage are already found.
		scrollView.setImageView(backgroundImage);
		scrollView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void onScrolled(PersonalScrollView scrollView) {
		// A header pull re-runs updateView, which sends a new user-info request when the user is
		// logged in.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			updateView();
		} else {
			ToastUtil.showToast(activity, R.string.notice_fail_connect_server);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_iv_personal_center_login:
			// 登录
			checkNetworkAndLogin(activity);
			break;
		case R.id.main_ll_personal_center_posts:
			// 我的发帖
			if (checkNetworkAndLogin(activity)) {
				// goMyChild gets "1" for posts here and "2" for favorites below.
				UIHelper.goMyChild(activity, "1");
			}
			break;
		case R.id.main_ll_personal_center_favorites:
			// 我的收藏记录
			if (checkNetworkAndLogin(activity)) {
				UIHelper.goMyChild(activity, "2");
			}
			break;
		case R.id.main_iv_personal_center_avatar:
			// 我的设置
			if (checkNetworkAndLogin(activity)) {
				UIHelper.goSetCentral(activity);
			}
			break;

		}
	}

}
