/*
 * Base screen with a shared title bar. onCreate inflates title_activity into the real window, and
 * the overridden setContentView methods then place a subclass's layout inside content_container
 * instead of replacing the window. Subclasses fill the empty hooks (backToHome, initData, refresh,
 * onRightClick) and get back handling, title setters and paging and filter fields. onResponse
 * opens a logout dialog when request id 1 returns resCode -100 or -101.
 */
package com.jalvedex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.ui.widget.LogoutDialog;
import com.jalvedex.util.UIHelper;

import com.shifang.http.ResponseListener;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class TitleActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {

	private View rightButton;
	private TextView leftText;
	private TextView rightText;
	private FrameLayout contentContainer;
	private TextView titleView;
	private View leftButton;

	private ProgressBar progressBar;
	/**
	 * Shared list state for subclasses: paging starts at page 1 with 10 items, filter and sort
	 * default to "0", and dates format as year-month-day.
	 */
	public boolean loading;
	public String filterType = "0";
	public String filterId = "0";
	public String sortType = "0";
	public int pageIndex = 1;
	public int pageSize = 10;
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public void backToHome() {

	}

	@Override
	public void onProgress(int requestId, int percent) {

	}

	/**
	 * Must call super.setContentView, because this class's own override writes into
	 * contentContainer, which is only found after this inflate.
	 */
	private void initViews() {
		super.setContentView(R.layout.title_activity);
		
		((ImageView)findViewById(R.id.logo_image)).setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView = (TextView) findViewById(R.id.title_text);
		contentContainer = (FrameLayout) findViewById(R.id.content_container);
		findViewById(R.id.share_button).setVisibility(View.INVISIBLE);
		leftButton = findViewById(R.id.left_button);
		rightButton = findViewById(R.id.right_button);
		titleView.setOnClickListener(this);
		leftText = (TextView) findViewById(R.id.left_text);
		rightText = (TextView) findViewById(R.id.right_text);
		progressBar = (ProgressBar) findViewById(R.id.action_bar_activity_progress_bar);
		progressBar.setVisibility(View.GONE);
	}

	public void initGestureDetector() {

	}

	public void initData() {

	}

	/**
	 * Hiding uses INVISIBLE, so the button keeps its space and the title does not shift.
	 */
	protected void setBackVisible(boolean visible) {
		leftButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Does nothing when the layout has no right_button; resId is applied to right_text, not to the
	 * button itself.
	 */
	protected void setRightVisible(int resId, boolean visible) {
		if (rightButton != null) {
			if (visible) {
				rightButton.setVisibility(View.VISIBLE);
				rightText.setBackgroundResource(resId);
			} else {
				rightButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	public void refresh() {

	}
	/**
	 * Only request id 1 is examined: resCode -100 or -101 opens a LogoutDialog, other codes are
	 * ignored, and malformed replies are caught and printed.
	 */
	@Override
	public void onResponse(int requestId, byte[] body) {
		try {
			String resposnseString = new String(body, "utf-8");
			JSONObject jsonObject = new JSONObject(resposnseString);
			String resCode = jsonObject.getString("resCode");
			if (1 == requestId) {
				if (-100 == Integer.parseInt(resCode)
						|| -101 == Integer.parseInt(resCode)) {
					LogoutDialog logoutDialog = new LogoutDialog(
							TitleActivity.this, "");
					logoutDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onBackClick(View v) {
		finish();
		UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
	}

	protected void onRightClick(View v) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.right_text:
			onRightClick(v);
			break;
		case R.id.right_button:
			onRightClick(v);
			break;
		case R.id.left_button:
			onBackClick(v);
			break;
		case R.id.left_text:
			onBackClick(v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Each variant clears contentContainer first, so a later call replaces the earlier subclass
	 * layout, then calls onContentChanged. Calling any of them before initViews fails, because
	 * contentContainer is still null.
	 */
	@Override
	public void setContentView(int layoutResID) {
		contentContainer.removeAllViews();
		View.inflate(this, layoutResID, contentContainer);
		onContentChanged();
	}
	
	@Override
	public void setContentView(View view) {
		contentContainer.removeAllViews();
		contentContainer.addView(view);
		onContentChanged();
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentContainer.removeAllViews();
		contentContainer.addView(view, params);
		onContentChanged();
	}
	/**
	 * The title setters write to the title-bar TextView rather than to the window title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	@Override
	public void setTitleColor(int textColor) {
		titleView.setTextColor(textColor);
	}

	protected void showTitleBar(boolean visible) {
		leftButton.setVisibility(View.VISIBLE);
	}
}
