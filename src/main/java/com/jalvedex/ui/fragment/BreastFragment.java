/*
 * Shows the current user's bust measurements and the cup and size results the server returns for
 * them, and lets the user enter new values through a CupSizePickerDialog. Once the view exists,
 * initViews asks the stature-list endpoint (request id 1) for saved values, and onResponse copies
 * them into the static UserProfile fields that every later step reads. If no cup or chest values
 * come back, the dialog opens; otherwise showResultText picks a message. Uploading from the dialog
 * posts the UserProfile values (request id 2), and that reply closes the dialog and redraws the
 * message.
 */
package com.jalvedex.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.BaseFragment;
import com.jalvedex.R;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.widget.CupSizePickerDialog;
import com.jalvedex.util.NetworkUtil;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.shifang.net.HttpRequest;
import com.shifang.net.ResponseListener;

import org.json.JSONObject;

public class BreastFragment extends BaseFragment implements
		View.OnClickListener, ResponseListener {
	private TextView resultText;
	private TextView tipText;
	private ProgressBar progressBar;
	Activity activity;
	private TextView measureButton;
	/**
	 * Username followed by a colon, built once in initViews and used only in the all-empty message
	 * of showResultText.
	 */
	private String userPrefix;
	private ImageView imageFirst;
	private ImageView imageSecond;
	ListView listView;
	/**
	 * Replaced by a new instance on each measure-button tap, so later show and dismiss calls reach
	 * the most recent dialog.
	 */
	CupSizePickerDialog loadingDialog;

	/**
	 * Listener id 1 routes the reply to the first branch of onResponse.
	 */
	private void requestStatureList() {
		HttpRequest request = HttpRequest.create(activity,
				"https://api.app.example/api/User/staturelist");
		request.addParam("uid", CachePrefs.getUid(activity));
		RequestParamsUtil.addCommonParams(request, activity);
		request.setListener(1, this);
		request.execute();
	}

	private void initViews(View view) {
		UserProfile.isLoaded = false;
		resultText = (TextView) view.findViewById(R.id.offline);
		tipText = (TextView) view.findViewById(R.id.tip);

		measureButton = (TextView) view.findViewById(R.id.left_menu);
		measureButton.setOnClickListener(this);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		listView = (ListView) view.findViewById(R.id.lv_breast_contant);
		listView.setDivider(null);
		listView.setAdapter(new BreastAdapter(this, getActivity()));
		userPrefix = CachePrefs.getUsername(activity) + ":";
		// The progress bar is hidden in both branches. The request goes out only when a network is
		// present and the cached uid is not "0", so with uid "0" nothing is fetched and the dialog
		// never opens on its own.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			progressBar.setVisibility(View.GONE);
			if (!CachePrefs.getUid(activity).equals("0")) {
				requestStatureList();
			}
		} else {
			progressBar.setVisibility(View.GONE);
		}
		// The dialog is built up front because a stature reply with no measurements opens it. Its
		// cancel and save views send their clicks to onClick.
		loadingDialog = new CupSizePickerDialog(activity, "");
		imageFirst = loadingDialog.getLeftArrow();
		imageSecond = loadingDialog.getRightArrow();
		imageFirst.setOnClickListener(this);
		imageSecond.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.f_breast, container, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onProgress(int id, int percent) {
	}

	@Override
	public void onResponse(int id, byte[] data) {
		try {
			// resCode arrives as a string, and 1 means success for both request ids. A decode or
			// lookup failure jumps to the catch and is only logged, leaving the progress bar and
			// dialog unchanged.
			String s = new String(data, "utf-8");
			JSONObject json = new JSONObject(s);
			int resCode = Integer.parseInt(json.getString("resCode"));
			progressBar.setVisibility(View.GONE);
			if (1 == id) {
				if (1 == resCode) {
					JSONObject body = (JSONObject) json.get("body");
					// isNull is true for a missing key as well as a JSON null, so both become an
					// empty string for the emptiness checks here and in showResultText.
					UserProfile.cup = body.isNull("cup") ? ""
							: body.getString("cup");

					UserProfile.onTheChest = body.isNull("onthechest") ? ""
							: body.getString("onthechest");
					UserProfile.underbust = body.isNull("underbust") ? ""
							: body.getString("underbust");
					UserProfile.realCup = body.isNull("realcup") ? "" : body
							.getString("realcup");
					UserProfile.braSize = body.isNull("brasize") ? "" : body
							.getString("brasize");
					UserProfile.intSize = body.isNull("intsize") ? "" : body
							.getString("intsize");
					CachePrefs.setCup(activity, UserProfile.cup);
					// Only the three user-entered values decide this. When all are empty, the
					// picker opens instead of a message.
					if (TextUtils.isEmpty(UserProfile.cup)
							&& TextUtils.isEmpty(UserProfile.underbust)
							&& TextUtils.isEmpty(UserProfile.onTheChest)) {
						loadingDialog.show();
					} else {
						resultText.setVisibility(View.VISIBLE);
						showResultText();
					}
				} else {
					ToastUtil.showToast(activity, json.getString("resMsg"));
				}
			} else if (id == 2) {
				// The dialog closes on success and on failure. On success the message is rebuilt
				// from the UserProfile values already held, because this reply's body is not read.
				if (1 == resCode) {
					loadingDialog.dismiss();
					resultText.setVisibility(View.VISIBLE);
					showResultText();
				} else {
					loadingDialog.dismiss();
					ToastUtil.showToast(activity, json.getString("resMsg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before the view is built, because initViews and both requests depend on this
		// activity.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_menu:
			// checkNetworkAndLogin comes from BaseFragment. Only when it passes is a fresh dialog
			// built, wired to onClick as in initViews, and shown.
			if (checkNetworkAndLogin(activity)) {
				loadingDialog = new CupSizePickerDialog(activity, "");
				imageFirst = loadingDialog.getLeftArrow();
				imageSecond = loadingDialog.getRightArrow();
				imageFirst.setOnClickListener(this);
				imageSecond.setOnClickListener(this);
				loadingDialog.show();
			}
			break;
		case R.id.btn_cup_cancel:
			loadingDialog.dismiss();
			break;
		case R.id.btn_cup_upload:
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				ToastUtil.showToast(activity, R.string.network_unavailable);
			} else {
				// At least one of cup, upper chest or lower chest must be set; otherwise only a
				// toast appears and nothing is sent.
				if (!TextUtils.isEmpty(UserProfile.cup)
						|| !TextUtils.isEmpty(UserProfile.onTheChest)
						|| !TextUtils.isEmpty(UserProfile.underbust)) {
					requestUserStature();
				} else {
					ToastUtil.showToast(activity, "亲爱的木有数据木瓜算不出来呀%>_<%");
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only non-empty fields are added, so a blank value is left out rather than sent as an empty
	 * string. Id 2 sends the reply to the second branch of onResponse.
	 */
	private void requestUserStature() {
		HttpRequest reuUserStature = HttpRequest.create(activity,
				"https://api.app.example/api/User/userstature");
		reuUserStature.addParam("uid", CachePrefs.getUid(activity));
		if (!TextUtils.isEmpty(UserProfile.cup)) {
			reuUserStature.addParam("cup", UserProfile.cup);
		}
		if (!TextUtils.isEmpty(UserProfile.onTheChest)) {
			reuUserStature.addParam("onthechest", UserProfile.onTheChest);
		}
		if (!TextUtils.isEmpty(UserProfile.underbust)) {
			reuUserStature.addParam("underbust", UserProfile.underbust);
		}
		if (!TextUtils.isEmpty(UserProfile.realCup)) {
			reuUserStature.addParam("realcup", UserProfile.realCup);
		}
		if (!TextUtils.isEmpty(UserProfile.braSize)) {
			reuUserStature.addParam("brasize", UserProfile.braSize);
		}
		if (!TextUtils.isEmpty(UserProfile.intSize)) {
			reuUserStature.addParam("intsize", UserProfile.intSize);
		}
		reuUserStature.setListener(2, this);
		RequestParamsUtil.addCommonParams(reuUserStature, activity);
		reuUserStature.execute();
	}

	/**
	 * After the gap check, the branches cover all eight empty and non-empty combinations of cup,
	 * upper chest and lower chest, so exactly one message is set. Only the two fully computed
	 * results also fill the tip line; every other branch clears it.
	 */
	private void showResultText() {
		// Both chest values must parse as whole numbers. For example, 90 and 62 give a gap of 28,
		// which is above 25, so this branch wins whatever the cup is, while 85 and 70 give 15 and
		// fall through. A parse failure throws into the catch of onResponse.
		if (!TextUtils.isEmpty(UserProfile.onTheChest)
				&& !TextUtils.isEmpty(UserProfile.underbust)
				&& Integer.valueOf(UserProfile.onTheChest)
						- Integer.valueOf(UserProfile.underbust) > 25) {
			resultText.setText("亲爱的你赢了，木瓜真心算不出来啦哭泣~~");
			tipText.setText("");
		} else if (TextUtils.isEmpty(UserProfile.cup)
				&& TextUtils.isEmpty(UserProfile.onTheChest)
				&& TextUtils.isEmpty(UserProfile.underbust)) {
			resultText.setText("亲爱的" + userPrefix + "木有数据木瓜算不出来呀%>_<%");
			tipText.setText("");
		} else if (!TextUtils.isEmpty(UserProfile.cup)
				&& TextUtils.isEmpty(UserProfile.onTheChest)
				&& TextUtils.isEmpty(UserProfile.underbust)) {
			resultText.setText("亲爱的你输入是" + UserProfile.cup
					+ "罩杯，木有上下胸围数木瓜无法帮你修正呀~~");
			tipText.setText("");
		} else if ((TextUtils.isEmpty(UserProfile.cup)
				&& !TextUtils.isEmpty(UserProfile.onTheChest) && TextUtils
					.isEmpty(UserProfile.underbust))
				|| (TextUtils.isEmpty(UserProfile.cup)
						&& TextUtils.isEmpty(UserProfile.onTheChest) && !TextUtils
							.isEmpty(UserProfile.underbust))) {
			resultText.setText("亲爱的你上下胸围参数不完整木瓜算不出来~~");
			tipText.setText("");
		} else if ((!TextUtils.isEmpty(UserProfile.cup)
				&& !TextUtils.isEmpty(UserProfile.onTheChest) && TextUtils
					.isEmpty(UserProfile.underbust))
				|| (!TextUtils.isEmpty(UserProfile.cup)
						&& TextUtils.isEmpty(UserProfile.onTheChest) && !TextUtils
							.isEmpty(UserProfile.underbust))) {
			resultText.setText("亲爱的你输入是" + UserProfile.cup + "罩杯，胸围参数不完整呀~~");
			tipText.setText("");
		} else if (TextUtils.isEmpty(UserProfile.cup)
				&& !TextUtils.isEmpty(UserProfile.onTheChest)
				&& !TextUtils.isEmpty(UserProfile.underbust)) {
			// With no cup entered, the server's realCup is shown as the result.
			resultText.setText("亲爱的你是" + UserProfile.realCup + "罩杯/文胸尺码"
					+ UserProfile.braSize + "/国际码" + UserProfile.intSize + "~~ ");
			tipText.setText("妈妈再也不用担心我会买错内衣啦^_^");
		} else if (!TextUtils.isEmpty(UserProfile.cup)
				&& !TextUtils.isEmpty(UserProfile.onTheChest)
				&& !TextUtils.isEmpty(UserProfile.underbust)
				&& UserProfile.cup.equals(UserProfile.realCup)) {
			// The entered cup equals the computed one, so only one cup is named. The next branch
			// names both when they differ.
			resultText.setText("亲爱的你是" + UserProfile.cup + "罩杯/文胸尺码"
					+ UserProfile.braSize + "/国际码" + UserProfile.intSize + "~~ ");
			tipText.setText("妈妈再也不用担心我会买错内衣啦^_^");
		} else if (!TextUtils.isEmpty(UserProfile.cup)
				&& !TextUtils.isEmpty(UserProfile.onTheChest)
				&& !TextUtils.isEmpty(UserProfile.underbust)
				&& !UserProfile.cup.equals(UserProfile.realCup)) {
			resultText.setText("亲爱的你输入的是" + UserProfile.cup + "罩杯;"
					+ "科学自检算出您是" + UserProfile.realCup + "罩杯/文胸尺码"
					+ UserProfile.braSize + "/国际码" + UserProfile.intSize + "~~ ");
			tipText.setText("");
		}
	}
}
