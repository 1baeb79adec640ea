/*
 * Shows a user's profile card built only from intent extras, with no network request of its own.
 * initViews reads the extras, binds the views, formats the cup and gender lines and loads the
 * avatar with the default display options. onCreate calls it right after setting the layout.
 */
package com.jalvedex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalvedex.util.ImageOptions;

/*
用户资料详情
 */
public class ListDetailActivity extends BaseActivity {
	private TextView nameView,genderView,cupView,muguaNumView;
	private ImageView avatarView,avatarBackButton;
	private View backView;
	private String avatarUrl,userName,sex,categoryName,attribute,cup,cupFruit,muguaNum;
	DisplayImageOptions imageOptions;
	public void initViews() {
		imageOptions = ImageOptions.createDefaultOptions();
		avatarUrl = getIntent().getStringExtra("avatar_middle");
		userName = getIntent().getStringExtra("uname");
		sex = getIntent().getStringExtra("sex");
		categoryName = getIntent().getStringExtra("user_category_name");
		attribute = getIntent().getStringExtra("attribute");
		cup = getIntent().getStringExtra("cup");
		cupFruit = getIntent().getStringExtra("cup_fruit");
		muguaNum = getIntent().getStringExtra("mugua_num");
		avatarView = (ImageView)findViewById(R.id.iv_detail_avatar);
		nameView = (TextView)findViewById(R.id.tv_list_name);
		cupView = (TextView)findViewById(R.id.tv_cup_fruit);
		genderView = (TextView)findViewById(R.id.tv_gender);
		muguaNumView = (TextView)findViewById(R.id.tv_mugua_num);
		avatarBackButton = (ImageView)findViewById(R.id.iv_detail_back);
		backView = findViewById(R.id.fl_kind_detail_close);
		avatarBackButton.setOnClickListener(new ListBackClickListener(this));
		backView.setOnClickListener(new ListCloseClickListener(this));
		nameView.setText(userName);
		// An empty or missing cup is shown as "--": cup "B" with cupFruit "x" reads "B  cup  x",
		// while no cup reads "--  cup  x".
		if (!TextUtils.isEmpty(cup)) {
			cupView.setText(cup+"  cup  "+cupFruit);
		}else {
			cupView.setText("--  cup  "+cupFruit);
		}
		// Any sex value other than "1" is shown as 女. The sex extra must be present, since equals
		// is called on it.
		if (sex.equals("1")) {
			genderView.setText("男   |  "+categoryName+"  |  "+attribute);
		}else {
			genderView.setText("女   |  "+categoryName+"  |  "+attribute);
		}
		muguaNumView.setText("木瓜号"+muguaNum);
		// Loads avatarUrl into avatarView with the options created at the top of this method.
		imageLoader.displayImage(avatarUrl,avatarView,imageOptions);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_detail);
		initViews();
	}

	@Override
	public boolean onKeyDown(int requestId, KeyEvent message) {
			// Back finishes the activity; other keys go on to the system.
			if (requestId == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		return super.onKeyDown(requestId, message);
	}
}
