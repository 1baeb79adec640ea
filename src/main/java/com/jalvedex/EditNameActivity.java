/*
 * Lets the user change their nickname: the current name arrives as the "userName" extra, is edited
 * in a text field and, when the title bar's right button is pressed, is checked and posted to the
 * server. A successful answer caches the new name, returns it to the caller as the "uname" result
 * extra and closes the screen. onCreate runs initGestureDetector, backToHome, initData and refresh
 * in that order, so the extra is read before the field is filled and the views exist before
 * listeners are attached.
 */
package com.jalvedex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.jalvedex.app.CachePrefs;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.http.HttpRequest;
import com.shifang.http.ResponseListener;

import org.json.JSONObject;

public class EditNameActivity extends TitleActivity implements
ResponseListener{
	/** 昵称编辑框  */
	private EditText nameEdit;
	/** 清空按钮  */
	private Button clearButton;
	/** 用户昵称 */
	private String userName;
	
	/** loading动画 */
	private ProgressBar loadingBar;
	/** 根据输入内容显示或隐藏清空按钮 */
	final void initViews() {
		// GONE rather than INVISIBLE, so an empty field leaves no gap where the clear button was.
		if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}
	/** 提交用户昵称 */
	private void submitName() {
		HttpRequest request = HttpRequest.create(this, "http://app.example/api/User/username");
		request.addParam("uid", CachePrefs.getUid(this));
		request.addParam("uname", userName);
		// The answer returns to onResponse with request id 1.
		request.setCallback(1, this);
		RequestParamsUtil.addCommonParams(request, this);
		request.execute();
	}
	@Override
	public void initGestureDetector() {
		setTitle(R.string.personal_center_system_setting_edit_name);
		userName = getIntent().getExtras().getString("userName");
		this.showTitleBar(true);
		setRightVisible(R.drawable.title_right_btn, true);
	}
	@Override
	public void onProgress(int requestId, int errorCode) {
		// Any progress callback only hides the spinner.
		loadingBar.setVisibility(View.GONE);
	}
	@Override
	public void onResponse(int requestId, byte[] data) {
		try {
			String responseStr = new String(data,"utf-8");
			JSONObject jsonObject = new JSONObject(responseStr);
			int rescode = Integer.parseInt(jsonObject.getString("resCode"));
			// The spinner is hidden for any parseable answer before the result code is checked.
			loadingBar.setVisibility(View.GONE);
			if (requestId == 1) {
				if (1 == rescode) {
					ToastUtil.showToast(this, R.string.edit_name_success);
					Intent intent = new Intent();
					intent.putExtra("uname", userName);
					// The result is set before finish so the caller receives the new name; the
					// cached name is updated too.
					setResult(RESULT_OK, intent );
					CachePrefs.setUsername(this, userName);
					this.finish();
					UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
				}else {
					ToastUtil.showToast(this, jsonObject.getString("resMsg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	@Override
	public void backToHome() {
		this.nameEdit = (EditText) findViewById(R.id.edit_name);
		this.loadingBar = (ProgressBar) findViewById(R.id.progressBar1);
		this.clearButton = (Button)findViewById(R.id.clear);
	}

	@Override
	public void initData() {
		nameEdit.setText(userName);
	}

	@Override
	public void refresh() {
		nameEdit.setSelectAllOnFocus(true);
		nameEdit.addTextChangedListener(new EditNameTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// The name is trimmed first: "  abc  " becomes "abc" and passes, while an empty result
			// gets the empty-name toast and more than 10 characters, e.g. 11, gets the too-long
			// toast; no request goes out in those cases or without network.
			userName = nameEdit.getText().toString().trim();
			if(!TextUtils.isEmpty(userName)){
		        if (userName.length() > 10) {
		        	ToastUtil.showToast(this,R.string.edit_name_toast_toLong);
		          return;
		        }
				if (!NetworkUtil.isNetworkAvailable(this)) {
					ToastUtil.showToast(this, R.string.network_unavailable);
					return;
				}				
				loadingBar.setVisibility(View.VISIBLE);
				submitName();
			}else{
				ToastUtil.showToast(this, R.string.edit_name_toast_nullValue);
			}
		    break;
			
		case R.id.clear:
			// Clearing also empties userName and puts a hint back in the field.
			nameEdit.setText("");
			userName = "";
			nameEdit.setHint("\u4fee\u6539\u6635\u79f0");
			break;
		case R.id.back:
			onBackClick(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_name);
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}
}
