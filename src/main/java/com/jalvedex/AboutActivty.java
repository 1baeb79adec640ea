/*
 * Shows the about page in a web view under the title bar, with the progress bar hidden, and turns
 * the title bar's right text into the entry to the disclaimer screen.
 */
package com.jalvedex;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.jalvedex.util.UIHelper;

/**
 * 关于: the about page of the app, with the disclaimer behind the title bar's right text.
 */
public class AboutActivty extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		setTitle("关于我们");
		showTitleBar(true);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		((WebView) findViewById(R.id.web_view)).loadUrl("http://app.example/html/about.html");
		android.widget.TextView disclaimer = (android.widget.TextView) findViewById(R.id.right_text);
		disclaimer.setText("免责声明");
		// The activity is the click listener for the right text, so a tap reaches its onClick.
		disclaimer.setOnClickListener(this);
	}

	@Override
	protected void onRightClick(View v) {
		// "about" is passed on as the screen the disclaimer was opened from.
		UIHelper.goAboutFreeStatement(this, "about");
	}
}
