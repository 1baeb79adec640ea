/*
 * Runs a full-screen WebView that loads one fixed video page with JavaScript, zoom, geolocation
 * and DOM storage enabled. onCreate removes the title bar, inflates the layout, wires views and
 * handlers through initViews and setupButtonListener, and only then loads the page. The touch,
 * click and web handlers each receive this activity. A non-null customView marks a custom view as
 * shown, and the back key checks it. The portrait flag follows orientation changes reported to
 * onConfigurationChanged.
 */
package com.jalvedex;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MainActivityTest extends Activity
{
	private WebChromeHandler chromeClient;
	private DoubleTapListener touchListener;
	
	/**
	 * Starts as true whatever the real starting orientation is, and changes only when
	 * onConfigurationChanged runs.
	 */
	Boolean portrait =true;
	
	WebView webView;
	FrameLayout touchLayout;
	TextView leftLabel;
	TextView rightLabel;
	Button actionButton;
	View customView;
	
	WebChromeClient.CustomViewCallback customViewCallback;
	
	String videoUrl ="http://web.example/index.php?app=public&mod=Web&act=video&video_id=XOTE4ODEyNzAw";
	
	int pageState = 0;
	
	long tapStartTime;
	long lastTapTime;
	
	public MainActivityTest()
	{
		// Built in the constructor, before any view exists; initViews attaches it to touchLayout
		// once the layout is inflated.
		touchListener = new DoubleTapListener(this);
	}
	
	private void setupButtonListener()
	{
		actionButton.setOnClickListener(new OrientationClickListener(this));
	}
	
	private void initViews()
	{
		touchLayout	= (FrameLayout) findViewById(R.id.ll_webview_toucher);
		touchLayout.setOnTouchListener(touchListener);
		
		actionButton = (Button) findViewById(R.id.videoPlay);
		
		webView	= (WebView) findViewById(R.id.webview);
		leftLabel = (TextView) findViewById(R.id.tv_webview_left);
		rightLabel = (TextView) findViewById(R.id.tv_webview_right);
		
		// One ReloadClickListener instance is created, and only leftLabel uses it.
		ReloadClickListener reload = new ReloadClickListener(this);
		leftLabel.setOnClickListener(reload);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		// enable navigator.geolocation 
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		// enable Web Storage: localStorage, sessionStorage
		webSettings.setDomStorageEnabled(true);
		
		// Kept in a field so hideCustomView can later call onHideCustomView on this same client.
		chromeClient = new WebChromeHandler(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebViewHandler(this));
		
	}
	
	public boolean isCustomViewShown() {
		return (this.customView != null);
	}
	
	public void hideCustomView(){
		chromeClient.onHideCustomView();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newConfig);
		// Orientation values other than landscape and portrait leave the portrait flag as it was.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
				Log.i("webview","   现在是横屏1");
				portrait =false;
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
				Log.i("webview", "   现在是竖屏1");
				portrait =true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView, so this order must
		// stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.webviewtest);
		// initViews needs the layout inflated first, and setupButtonListener needs the
		// actionButton that initViews assigns.
		initViews();
		setupButtonListener();
		webView.loadUrl(videoUrl);
	}
	
	  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back first closes a shown custom view and keeps the activity open; a second back
				// then leaves the activity.
				if (this.isCustomViewShown()) {
					this.hideCustomView();
				} else {
				        // Replacing the page with about:blank unloads its content, such as a
				        // playing video, before the activity finishes.
				        webView.loadUrl("about:blank");	
					finish();
					Log.i("testwebview", "===>>>2");
				}
				// Both branches consume the back key, so the default handling never runs for it.
				return true;
			}			
			return super.onKeyDown(keyCode, event);
	}
}
