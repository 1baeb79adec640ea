/*
 * Pages through the activity's imageUrls in a full-screen viewer. Each page is inflated with a
 * zoomable image, a progress bar, a web view and a page number. The activity's imageLoader fetches
 * the URL, and ImageLoadListener is handed the bar and both views. Created pages are kept in the
 * activity's loadedViews and released when the pager destroys them. The page in front gets a close
 * listener each time the pager settles.
 */
package com.jalvedex;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.ui.widget.FastWebView;
import com.jalvedex.ui.widget.TouchImageView;
import com.jalvedex.util.ViewUtil;

/**
 * One page per URL in imageUrls. A TouchImageView shows still images, and a FastWebView is used
 * for gifs.
 */
class ProImagePagerAdapter extends PagerAdapter{
	final ProImagePagerActivity activity;
	ProImagePagerAdapter(final ProImagePagerActivity activity){
		this.activity = activity;
		// The inflater is taken once from the activity and reused for every page.
		inflater = activity.getLayoutInflater();
	}
	private LayoutInflater inflater;
	/**
	 * Adds the page at index 0 and records it in loadedViews, which destroyItem later removes and
	 * releases.
	 */
	public View createPage(final ViewGroup parent, final int pos) {
		// false keeps inflate from attaching the page, since createPage adds it to parent itself
		// at the end.
		final View imageLayout = inflater.inflate(R.layout.content_pic_view, parent, false);
		final TouchImageView imageView = (TouchImageView)imageLayout.findViewById(R.id.scan_image_detail_cricle_item);
		final ProgressBar progressBar = (ProgressBar)imageLayout.findViewById(R.id.scan_image_detail_cricle_item_progress);
		final FastWebView webView = (FastWebView) imageLayout.findViewById(R.id.webView);
		final WebSettings s = webView.getSettings();
		// setLayerType exists from API 11 on; older devices skip it.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		// A transparent WebView lets the page background show behind a gif.
		webView.setBackgroundColor(0); // 透明背景
		// From API 19, wide viewport plus overview mode fits the content to the screen. Older
		// versions use SINGLE_COLUMN with zoom turned off.
		if (Build.VERSION.SDK_INT >= 19) {
			s.setUseWideViewPort(true);
			s.setLoadWithOverviewMode(true);
		} else {
			s.setSupportZoom(false);
			s.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		}
		final TextView pageIndicator = (TextView) imageLayout.findViewById(R.id.scan_image_detail_bottom_tv);
		// The indicator is 1-based, e.g. pos 0 shows "1".
		pageIndicator.setText(String.valueOf(pos + 1));
		// pos must be below imageUrls.size(), the count getCount reports to the pager.
		final String imgUrl = activity.imageUrls.get(pos);
		Log.e("imgUrl", imgUrl);
			// The listener is handed the progress bar and both views, so the load result can
			// update them.
			final ImageLoadListener listener = new ImageLoadListener(this,progressBar,imageView,webView);

			// The activity's imageOptions apply to every page alike.
			activity.imageLoader.displayImage(imgUrl, imageView, activity.imageOptions, listener);

		// Tapping the still image closes the viewer, while taps on the WebView only log.
		imageView.setOnClickListener(new ImageBackClickListener(this));
		webView.setOnClickListener(new WebViewClickListener(this));
		Log.e("instantiateItem", "instantiateItem");
		parent.addView(imageLayout, 0);
		activity.loadedViews.add((ViewGroup)imageLayout);
		return imageLayout;
	}


	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		// Only ViewGroup pages are removed, dropped from loadedViews and released.
		if(object instanceof ViewGroup) {
			container.removeView((View) object);
			activity.loadedViews.remove(object);
			ViewUtil.releaseViews((ViewGroup)object, true);
		}
	}

	@Override
	public int getCount() {
		// Follows imageUrls directly, so after changing that list the pager must be told through
		// notifyDataSetChanged.
		return activity.imageUrls.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// The page view is returned as its own key, which destroyItem and isViewFromObject depend
		// on.
		return createPage(container, position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// The page object is the view itself, so plain equality identifies it.
		return view.equals(object);
	}
	
	/**
	 * Runs whenever the pager settles and attaches a fresh close listener to the current page each
	 * time.
	 */
	@Override
	public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
		super.setPrimaryItem(container, position, object);
		final View page = (View) object;
		if (page != null) {
			// setOnClickListener replaces any earlier listener on the view, so repeated calls do
			// not stack.
			page.setOnClickListener(new ImageCloseClickListener(this));
		}
	}
}
