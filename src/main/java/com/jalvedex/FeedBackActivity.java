/*
 * Collects a feedback message and an optional contact string, posts them to the feedback endpoint,
 * and uses a confirm dialog to guard text that has not been sent. onCreate calls
 * initGestureDetector to set up the title bar, then backToHome to bind the views, the dialog and
 * the click listeners; initData and refresh are empty. Tapping iv_right checks the trimmed content
 * and calls initViews, which sends the request with listener id 1. onResponse then reads the reply
 * and closes the screen on success. The back key and iv_left both read the same two fields: if
 * both are empty they finish at once, otherwise they show the dialog.
 */
package com.jalvedex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.ui.widget.ConfirmDialog;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends TitleActivity implements ResponseListener {

	/**
	 * loadingBar is shown only while a feedback request is in flight and is hidden again by both
	 * onResponse and onError.
	 */
	private ProgressBar loadingBar;
	/**
	 * contentEdit must hold text before anything is sent; contactEdit is optional.
	 */
	private EditText contentEdit, contactEdit;
	private View hintView, submitView;
	/**
	 * Trimmed snapshots of the two edit fields. They are refreshed on every back key, iv_left or
	 * iv_right event, and initViews reads them later.
	 */
	private String content, contact;
	private ConfirmDialog dialog;
	private Button negativeButton, positiveButton;

	// 提交意见反馈
	private void initViews() {
		// Builds the request from content and contact as onClick last captured them, so it must
		// run after they are set. Id 1 is the value onResponse checks.
		HttpRequest request = HttpRequest.create(this,
				"http://app.example/api/User/douserSuggest");
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("content", content);
		if (!TextUtils.isEmpty(contact)) {
			request.addParam("contact", contact);
		}
		request.setListener(1, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}

	@Override
	public void initGestureDetector() {
		setTitle(R.string.title_feedback);
		showTitleBar(true);
		// The right title button is the send action, which onClick handles under iv_right.
		setRightVisible(R.drawable.page_right_btn_sendfeedback, true);
		setGestureEnabled(false);
	}

	@Override
	public void onError(int requestId, int errorCode) {
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onResponse(int requestId, byte[] data) {
		try {
			String json = new String(data, "utf-8");
			JSONObject jsonObj = new JSONObject(json);
			// resCode arrives as a string and is parsed to an int. 1 means success; any other
			// value shows the server's resMsg text. A missing key or a non-numeric value throws
			// into the catch, which only prints the trace.
			int result = Integer.parseInt(jsonObj.getString("resCode"));
			loadingBar.setVisibility(View.GONE);
			if (requestId == 1) {
				if (1 == result) {
					ToastUtil.showToast(this, R.string.feedback_success);
					finish();
					UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
				} else {
					ToastUtil.showToast(this, jsonObj.getString("resMsg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void backToHome() {
		loadingBar = (ProgressBar) findViewById(R.id.pb_6);
		contentEdit = (EditText) findViewById(R.id.et_feedback_content);
		contactEdit = (EditText) findViewById(R.id.et_contact);
		dialog = new ConfirmDialog(this, "意见反馈", "亲爱的妳要结束本次输入么",
				"取消","确认");
		positiveButton = dialog.getPositiveButton();
		negativeButton = dialog.getNegativeButton();
		// Both dialog buttons route to onClick, which tells them apart by the ids
		// button_no ("确认", discard) and button_yes ("取消", keep editing).
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		// iv_back is hidden on this screen and iv_left takes its place as the leave button, which
		// onClick checks against unsent text.
		hintView = findViewById(R.id.iv_back);
		hintView.setVisibility(View.GONE);
		submitView = findViewById(R.id.iv_left);
		submitView.setVisibility(View.VISIBLE);
		submitView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void refresh() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			content = contentEdit.getText().toString().trim();
			contact = contactEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)&&TextUtils.isEmpty(contact)) {
				finish();
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			}else {
				dialog.show();
			}
		}
		// Returns false for every key, back included, so no key is reported as consumed here.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_no:
			dialog.dismiss();
			finish();
			UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			break;
		case R.id.button_yes:
			dialog.dismiss();
			break;
		case R.id.iv_left:
			content = contentEdit.getText().toString().trim();
			contact = contactEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)&&TextUtils.isEmpty(contact)) {
				finish();
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			}else {
				dialog.show();
			}
			break;
		case R.id.iv_right:
				content = contentEdit.getText().toString().trim();
				contact = contactEdit.getText().toString().trim();
				
				// Only content is required. Both branches below do the same work, because
				// initViews alone decides whether contact is added to the request.
				if (!TextUtils.isEmpty(content)) {
					// When checkNetworkAndLogin returns false, the spinner is not shown and no
					// request is made.
					if (checkNetworkAndLogin()) {
						if (!TextUtils.isEmpty(contact)) {
								loadingBar.setVisibility(View.VISIBLE);
								initViews();
						}else {
							loadingBar.setVisibility(View.VISIBLE);
							initViews();
						}
					}
				}else {
					ToastUtil.showToast(this, R.string.feedback_content);
				}
			
			
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}
}
