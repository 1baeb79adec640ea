/*
 * Shows a full-screen, swipeable set of images. The URL list comes from the "infos" extra and the
 * starting page from the numeric "pagerPosition" string extra. Each page shows the image loader's
 * cached file inside a WebView, using a small HTML page that scales the image to the width and
 * sends taps to a JavaScript bridge. loadImageView sets up each WebView only once, using the view
 * tag as a marker. onDestroy releases the pager and every view group collected in loadedViews.
 */
package com.jalvedex;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalvedex.app.AppActivityStack;
import com.jalvedex.util.ImageOptions;
import com.jalvedex.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ProImagePagerActivity extends BaseActivity {
	ArrayList<String> imageUrls;
	/**
	 * Shared display options for the pages, built once when the activity is created.
	 */
	DisplayImageOptions imageOptions = ImageOptions.createDefaultOptions();

	private static String logTag = "ProImagePagerActivity";
	/**
	 * View groups collected while paging. Each is released in onDestroy.
	 */
	HashSet loadedViews = new HashSet();
	private int startPosition;
	TextView pageIndicator;

	private ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proimg_pager_normal);
		setGestureEnabled(false);

		viewPager = (ViewPager) findViewById(R.id.pager);
		
		imageUrls = getIntent().getStringArrayListExtra("infos");
		// The position arrives as a string, so a non-numeric value throws here.
		startPosition = Integer.valueOf(getIntent().getStringExtra("pagerPosition"));

		ProImagePagerAdapter adapter = new ProImagePagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(startPosition);
		// Keeps three pages on each side of the current one, so nearby WebViews are not rebuilt
		// while swiping.
		viewPager.setOffscreenPageLimit(3);
		
		pageIndicator = (TextView) findViewById(R.id.indexView);
		// The indicator is 1-based, so start position 0 of 5 images shows "1/5".
		pageIndicator.setText((startPosition+1) + "/" + imageUrls.size());

		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		
		
	}

	/**
	 * The image must already be in the loader's disk cache, since its file path is built into the
	 * page. A WebView with a tag was set up earlier and only becomes visible again.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	void loadImageView(WebView webView, String imgUrl) {

		webView.setVisibility(View.VISIBLE);

		File file1 = imageLoader.getDiskCache().get(imgUrl);

		if (webView.getTag() == null) {
			webView.setBackgroundColor(getResources().getColor(R.color.black_bg_color_transparent));

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setSupportZoom(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);

			String imagePath = "file://" + file1.getAbsolutePath().replace("/mnt/sdcard/", "/sdcard/");

			// The script loads the image once to read its real width, then shows it at 100% width.
			// The hiddenBar height is ceil(30 × scale), where scale is the larger width divided by
			// the smaller. For a 1080 px image shown at 540 px, scale is 2, giving a 60 px bar.
			// Body taps call Android.toggleOverlayDisplay, so JavaScript must stay enabled and
			// that interface must be registered on the view.
			String image = "<html>\n" + "<head>\n" + "     <style>\n" + "          html,body{background:transparent;margin:0;padding:0;}" + "          *{-webkit-tap-highlight-color:rgba(0, 0, 0, 0);}\n" + "     </style>\n" + "     <script type=\"text/javascript\">\n" + "     var imgUrl = \"" + imagePath + "\";" + "     var objImage = new Image();\n" + "     var realWidth = 0;\n" + "     var realHeight = 0;\n" + "\n" + "     function onLoad() {\n" + "          objImage.onload = function() {\n" + "               realWidth = objImage.width;\n" + "               realHeight = objImage.height;\n" + "\n" + "               document.gagImg.src = imgUrl;\n" + "               onResize();\n" + "          }\n" + "          objImage.src = imgUrl;\n" + "     }\n" + "\n" + "     function onResize() {\n" + "          var scale = 1;\n" + "          var newWidth = document.gagImg.width;\n" + "          if (realWidth > newWidth) {\n" + "               scale = realWidth / newWidth;\n" + "          } else {\n" + "               scale = newWidth / realWidth;\n" + "          }\n" + "\n" + "          hiddenHeight = Math.ceil(30 * scale);\n" + "          document.getElementById('hiddenBar').style.height = hiddenHeight + \"px\";\n" + "          document.getElementById('hiddenBar').style.marginTop = -hiddenHeight + \"px\";\n" + "     }\n" + "     </script>\n" + "</head>\n" + "<body onload=\"onLoad()\" onresize=\"onResize()\" onclick=\"Android.toggleOverlayDisplay();\">\n" + "     <table style=\"width: 100%;height:100%;\">\n" + "          <tr style=\"width: 100%;\">\n" + "               <td valign=\"middle\" align=\"center\" style=\"width: 100%;\">\n" + "                    <div style=\"display:block\">\n" + "                         <img name=\"gagImg\" src=\"\" width=\"100%\" style=\"\" />\n" + "                    </div>\n" + "                    <div id=\"hiddenBar\" style=\"position:absolute; width: 100%; background: transparent;\"></div>\n" + "               </td>\n" + "          </tr>\n" + "     </table>\n" + "</body>\n" + "</html>";

			webView.loadDataWithBaseURL("file:///android_asset/", image, "text/html", "utf-8", null);
			// Marks this WebView as configured, so later calls skip the setup and the reload.
			webView.setTag(new Object());
		}

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (String imageUrl : (ArrayList<String>) imageUrls) {
		}
		// Releases the pager's child views, then each collected view group, and then asks for
		// garbage collection.
		ViewUtil.releaseViews(viewPager, true);

		Iterator iter = loadedViews.iterator();
		while(iter.hasNext()){
			ViewUtil.releaseViews((ViewGroup)iter.next(), true);
		}
		System.gc();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // Back finishes this screen through the app's activity stack. False is returned for
	      // every key without calling super.
	      if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	  Log.e("1111111111111111", "1111111111111111111");
	    	  AppActivityStack.getInstance().finishActivity(ProImagePagerActivity.class);
	    	}
	      
	      return false;
	}

}
