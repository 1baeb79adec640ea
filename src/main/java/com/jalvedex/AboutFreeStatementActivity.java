/*
 * Shows the disclaimer page in a web view under the title bar, reusing the same layout as the
 * about screen.
 */
package com.jalvedex;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 免责声明: the disclaimer page, opened with the extra "from" naming the screen that opened it.
 */
public class AboutFreeStatementActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		setTitle("免责声明");
		showTitleBar(true);
		// The bar is hidden at once, so nothing shows load progress for the page.
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		((WebView) findViewById(R.id.web_view)).loadUrl("http://app.example/index.php?app=public&mod=Web&act=protocol");
	}
}
