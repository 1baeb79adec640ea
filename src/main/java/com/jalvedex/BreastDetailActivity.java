/*
 * Shows a web page in the title-bar screen and, from a numeric code in the launching intent,
 * reveals one of seven option layouts and picks the title. onCreate fixes the call order:
 * initGestureDetector reads the "from" and "url" extras, backToHome needs both to load the page
 * and choose the layout, and initData and refresh do nothing here. onClick routes the back button
 * and the top image button.
 */
package com.jalvedex;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.util.UIHelper;

public class BreastDetailActivity extends TitleActivity {
	private WebView webView;
	private String from;
	private String url;
	ProgressBar loadingBar;
	// 7个选项的根布局
	private View option1View, option2View, option3View, option4View,
			option5View, option6View, option7View;
	// 7个选项的文本
	private TextView option1Text, option2Text, option3Text, option4Text,
			option5Text, option6Text, option7Text;

	@Override
	public void initGestureDetector() {
		showTitleBar(true);
		// Both extras are read straight from getExtras(), so the activity must be started with a
		// bundle holding "from" and "url"; backToHome relies on these fields being set first.
		from = getIntent().getExtras().getString("from");
		url = getIntent().getExtras().getString("url");
	}

	@Override
	public void initData() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void backToHome() {
		webView = (WebView) findViewById(R.id.web_view);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar1);
		// The spinner is only made visible here; nothing in this class hides it again.
		loadingBar.setVisibility(View.VISIBLE);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is switched on before loadUrl so the page's scripts run from the first load.
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		
		// Page callbacks after this point go through DownloadWebViewClient, which receives this
		// activity.
		webView.setWebViewClient(new DownloadWebViewClient(this));
		// 7个选项根布局
		option1View = findViewById(R.id.breast_self_examination_test_option1_layout);
		option2View = findViewById(R.id.breast_self_examination_test_option2_layout);
		option3View = findViewById(R.id.breast_self_examination_test_option3_layout);
		option4View = findViewById(R.id.breast_self_examination_test_option4_layout);
		option5View = findViewById(R.id.breast_self_examination_test_option5_layout);
		option6View = findViewById(R.id.breast_self_examination_test_option6_layout);
		option7View = findViewById(R.id.breast_self_examination_test_option7_layout);
		
		// Codes "1" to "7" each reveal the option layout with the same number and set a matching
		// title, e.g. "5" shows option5View with the diet-regulation title; "8" to "11" only set a
		// title; any other code changes neither. A null from throws NullPointerException here, so
		// the extra is required.
		if (from.equals("1")) {
			option1View.setVisibility(View.VISIBLE);
			setTitle(R.string.text_breast_self_examination_test_option1);
		} else if (from.equals("2")) {
			option2View.setVisibility(View.VISIBLE);
			setTitle(R.string.text_breast_self_examination_test_option2);	
		} else if (from.equals("3")) {
			option3View.setVisibility(View.VISIBLE);
			setTitle(R.string.text_breast_self_examination_test_option3);	
		} else if (from.equals("4")) {
			option4View.setVisibility(View.VISIBLE);
			setTitle(R.string.text_self_examination_segment_common_recreation);	
		} else if (from.equals("5")) {
			option5View.setVisibility(View.VISIBLE);
			setTitle(R.string.text_self_examination_segment_diet_regulation);	
		} else if (from.equals("6")) {
			option6View.setVisibility(View.VISIBLE);
			setTitle(R.string.text_self_examination_segment_exercise_regulation);	
		} else if (from.equals("7")) {
			option7View.setVisibility(View.VISIBLE);
			setTitle(R.string.text_self_examination_segment_work_rest);	
		} else if (from.equals("8")) {
			setTitle(R.string.text_self_examination_segment_physical_condition_detection);
		} else if (from.equals("9")) {
			setTitle(R.string.text_self_examination_segment_home_detection);
		} else if (from.equals("10")) {
			setTitle(R.string.text_self_examination_segment_main);
		} else if (from.equals("11")) {
			setTitle(R.string.text_self_examination_segment_breast_self_examination_test);
		}
		// 7个选项文本,初始隐藏
		option1Text = (TextView) findViewById(R.id.breast_self_examination_test_option1_text);
		option2Text = (TextView) findViewById(R.id.breast_self_examination_test_option2_text);
		option3Text = (TextView) findViewById(R.id.breast_self_examination_test_option3_text);
		option4Text = (TextView) findViewById(R.id.breast_self_examination_test_option4_text);
		option5Text = (TextView) findViewById(R.id.breast_self_examination_test_option5_text);
		option6Text = (TextView) findViewById(R.id.breast_self_examination_test_option6_text);
		option7Text = (TextView) findViewById(R.id.breast_self_examination_test_option7_text);
		// INVISIBLE rather than GONE hides each text but keeps its space in the layout, whichever
		// option layout was revealed above.
		option1Text.setVisibility(View.INVISIBLE);
		option2Text.setVisibility(View.INVISIBLE);
		option3Text.setVisibility(View.INVISIBLE);
		option4Text.setVisibility(View.INVISIBLE);
		option5Text.setVisibility(View.INVISIBLE);
		option6Text.setVisibility(View.INVISIBLE);
		option7Text.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Back returns through the base class's onBackClick; the top image button goes to the main
		// screen with argument "0"; other ids are ignored.
		switch (v.getId()) {
		case R.id.back:
			onBackClick(v);
			break;
		case R.id.image_button_pregnancy_woman_mothercare_top:
			UIHelper.goMain(this, "0");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		// backToHome uses the from and url fields that initGestureDetector fills, so these two
		// calls cannot be swapped.
		initGestureDetector();
		backToHome();
		initData();
		refresh();
	}
}
