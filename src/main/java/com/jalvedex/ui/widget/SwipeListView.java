/*
 * Extends ListView with a pull-down refresh header and a swipe-to-reveal panel inside each row.
 * init inflates the header and measures it, then hides it above the list by giving it a negative
 * top padding equal to its height. When loadFinished is true and AppSettings.sortMode is 0,
 * onTouchEvent tracks vertical drags that start at the top of the list and moves through the
 * states PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and 3; updateState redraws the header for
 * each, and releasing in RELEASE_TO_REFRESH calls the listener. When loadFinished is false and
 * sortMode is 0, horizontal swipes show or hide the R.id.right_view of the touched row, using the
 * rows that onInterceptTouchEvent records. Nothing in this class updates firstItemIndex,
 * scrollState or loadFinished, so callers must set them through the public setters.
 */
package com.jalvedex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.R;
import com.jalvedex.model.AppSettings;

import java.text.SimpleDateFormat;

public class SwipeListView extends ListView {

	private static final String TAG = SwipeListView.class.getSimpleName();
	/**
	 * Values for state; state also takes the bare value 3, which hides the header. The field
	 * starts at 0, so the first gesture begins in PULL_TO_REFRESH.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private ProgressBar progressBar;
	private TextView statusText;
	private ImageView arrowImage;
	private TextView timeText;
	private LinearLayout swipeHeader;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	/**
	 * Both rotations turn the arrow through 180 degrees about its centre, and fill-after keeps the
	 * final angle until the next animation.
	 */
	private RotateAnimation flipUp, flipDown;
	/**
	 * Y coordinate where the current pull started; the header offset is measured from it.
	 */
	private int downY;
	private int state;
	/**
	 * Set on entering RELEASE_TO_REFRESH, so that falling back to PULL_TO_REFRESH plays flipDown
	 * exactly once.
	 */
	private boolean animating;
	private int headerHeight;
	/**
	 * True once a pull anchor has been recorded in downY during the current gesture.
	 */
	private boolean pressed;
	/**
	 * Position of the first visible item; a pull only starts when it is 0.
	 */
	private int firstItemIndex;
	/**
	 * Top padding from the layout, restored when the header shows the refreshing state.
	 */
	private int originalPaddingTop;
	private LayoutInflater inflater;
	public OnCompleteListener refreshListener;
	private boolean loadFinished = false;
	/**
	 * Last scroll state reported by the caller; RELEASE_TO_REFRESH is reached only during
	 * SCROLL_STATE_TOUCH_SCROLL.
	 */
	private int scrollState;

	/**
	 * Start point of the gesture for the swipe handling, recorded on ACTION_DOWN in
	 * onInterceptTouchEvent.
	 */
	private float downX;
	private float downYFloat;
	private boolean horizontal;

	private int headerWidth;
	/**
	 * Row touched before currentItem; its right view may still be open and is the one that gets
	 * hidden.
	 */
	private View lastItem;

	private View currentItem;
	private boolean rightViewVisible;

	public SwipeListView(Context context) {
		super(context);
		init(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 100 ms linear flips; flipUp points the arrow up for release, flipDown turns it back.
		flipUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUp.setInterpolator(new LinearInterpolator());
		flipUp.setDuration(100);
		flipUp.setFillAfter(true);

		flipDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDown.setInterpolator(new LinearInterpolator());
		flipDown.setDuration(100);
		flipDown.setFillAfter(true);

		inflater = LayoutInflater.from(context);
		swipeHeader = (LinearLayout) inflater
				.inflate(R.layout.header, null);

		arrowImage = (ImageView) swipeHeader
				.findViewById(R.id.header_imgArrow);
		arrowImage.setMinimumWidth(50);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) swipeHeader
				.findViewById(R.id.header_progressbar);
		statusText = (TextView) swipeHeader.findViewById(R.id.header_text);
		timeText = (TextView) swipeHeader.findViewById(R.id.header_time);

		// Read before the padding is overwritten below, so the refreshing state can restore it.
		originalPaddingTop = swipeHeader.getPaddingTop();

		// The header is not laid out yet, so it is measured by hand; without this the measured
		// height would be 0 and the header would not be hidden.
		measureView(swipeHeader);
		headerHeight = swipeHeader.getMeasuredHeight();
		headerWidth = swipeHeader.getMeasuredWidth();
		// hide the header above the list until it is pulled down
		swipeHeader.setPadding(swipeHeader.getPaddingLeft(),
				(-headerHeight), swipeHeader.getPaddingRight(),
				swipeHeader.getPaddingBottom());
		swipeHeader.invalidate();
		// A null data object and isSelectable false keep the header out of item selection.
		addHeaderView(swipeHeader, null, false);
	}

	/**
	 * Measures a detached view. The height spec is exact when the layout params give a positive
	 * pixel height; otherwise it is unspecified, so the view reports its natural content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void showRightView(View view) {
		RelativeLayout root = (RelativeLayout) view.findViewById(R.id.right_view);
		root.setVisibility(View.VISIBLE);
		rightViewVisible = true;
	}


	/**
	 * Applies the header visuals for the current state. Only REFRESHING and 3 move the header:
	 * REFRESHING restores the original padding, and 3 pushes it back out of sight.
	 */
	private void updateState() {
		switch (state) {
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (animating) {
				animating = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDown);
			}
			statusText.setText(R.string.swipe_refresh_pull_label);
			break;
		case RELEASE_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUp);
			statusText
					.setText(R.string.swipe_refresh_release_label);
			break;
		case REFRESHING:
			swipeHeader.setPadding(swipeHeader.getPaddingLeft(),
					originalPaddingTop, swipeHeader.getPaddingRight(),
					swipeHeader.getPaddingBottom());
			swipeHeader.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			statusText
					.setText(R.string.swipe_refresh_refreshing_label);
			timeText.setVisibility(View.VISIBLE);
			break;
		case 3:
			swipeHeader.setPadding(swipeHeader.getPaddingLeft(),
					(-headerHeight), swipeHeader.getPaddingRight(),
					swipeHeader.getPaddingBottom());
			swipeHeader.invalidate();
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			statusText.setText(R.string.swipe_refresh_pull_label);
			timeText.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

	private void hideRightView(View view) {
		if (view == null) return; // no row touched before the open one
		RelativeLayout root = (RelativeLayout) view.findViewById(R.id.right_view);
		root.setVisibility(View.GONE);
		rightViewVisible = false;
	}

	/**
	 * Only reached from a release in RELEASE_TO_REFRESH; a null listener just skips the callback.
	 */
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onComplete();
		}
	}

	public void removeHeader() {
		removeHeaderView(swipeHeader);
	}

	/**
	 * Returns false only when |dy| is over 30 and more than twice |dx|; every other case counts as
	 * horizontal. Example: dx=40, dy=10 gives true; dx=5, dy=40 gives false; dx=10, dy=10 meets
	 * neither test and gives true.
	 */
	public boolean checkHorizontal(float dx, float dy) {
		boolean isHorizontal = true;
		if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {
			System.out.println("mIsHorizontal---->" + isHorizontal);
		} else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
			isHorizontal = false;
			System.out.println("mIsHorizontal---->" + isHorizontal);
		}
		return isHorizontal;
	}

	/**
	 * The touch handling never leaves REFRESHING, so this call is the only shown way to hide the
	 * header again after a refresh.
	 */
	public void collapse() {
		state = 3;
		updateState();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(AppSettings.sortMode==0){

		final float touchX = event.getX();
		final float touchY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			horizontal = false;
			AppSettings.sortMode = 0;
			downX = touchX;
			downYFloat = touchY;

			// pointToPosition counts the header as position 0, and a touch off the rows returns a
			// negative value, which is skipped below.
			int position = pointToPosition((int) downX, (int) downYFloat);
			Log.e(TAG, "onInterceptTouchEvent----->ACTION_DOWN position="
					+ position);

			if (position >= 0) {
				// Converts the adapter position into an index among the child views currently on
				// screen.
				View v = getChildAt(position - getFirstVisiblePosition());
				lastItem = currentItem;
				currentItem = v;
			}

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			Log.e(TAG, "onInterceptTouchEvent----->ACTION_UP");
			// Touching a different row closes the panel that is still open on the previous one.
			if (rightViewVisible && lastItem != currentItem) {
				Log.e(TAG, "1---> hiddenRight");
				AppSettings.pageSize =1;
				hideRightView(lastItem);
			}
			break;

		case MotionEvent.ACTION_MOVE:

			float dx = touchX - downX;
			float dy = touchY - downYFloat;
			Log.e(TAG, "onInterceptTouchEvent----->ACTION_DOWN positi");
			// The gesture is taken from the children only when both axes have moved at least 5 px.
			// For example, dx=20 with dy=3 is not intercepted.
			if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5) {
				return true;
			}

			break;
		}

		return super.onInterceptTouchEvent(event);
		} else{
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull-to-refresh handling runs only after loadFinished is set; otherwise the swipe branch
		// below handles the event.
		if(loadFinished && AppSettings.sortMode==0){
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull anchor is recorded only when the list is at its top.
			if (firstItemIndex == 0 && !pressed) {
				downY = (int) event.getY();
				pressed = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// On release, a short pull (PULL_TO_REFRESH) hides the header again, while
			// RELEASE_TO_REFRESH starts refreshing and notifies the listener.
			if (state != REFRESHING && state != 3) {
				if (state == PULL_TO_REFRESH) {
					state = 3;
					updateState();
				} else if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					updateState();
					notifyRefresh();
				}

			}
			pressed = false;
			animating = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) event.getY();

			// Records the anchor in the middle of a drag once the list has scrolled back to its
			// top.
			if (!pressed && firstItemIndex == 0) {
				pressed = true;
				downY = currentY;
			}
			if (state != REFRESHING) {
				if (pressed) {
					if (state == RELEASE_TO_REFRESH) {
						// Moving back under headerHeight + 20 px returns the header to the pull
						// state; moving above the anchor hides it.
						if ((currentY - downY) < (headerHeight + 20)
								&& (currentY - downY) > 0) {
							state = PULL_TO_REFRESH;
							updateState();
						} else if ((currentY - downY) <= 0) {
							state = 3;
							updateState();
						}
					} else if (state == PULL_TO_REFRESH) {
						// With headerHeight 80, a drag of 100 px or more during a touch scroll
						// arms the release.
						if ((currentY - downY) >= (headerHeight + 20)
								&& scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
							state = RELEASE_TO_REFRESH;
							animating = true;
							updateState();
						} else if (currentY - downY <= 0) {
							state = 3;
							updateState();
						}
					} else if (state == 3) {
						if ((currentY - downY) > 0) {
							state = PULL_TO_REFRESH;
							updateState();
						}
					}
					if (state == PULL_TO_REFRESH) {
						// The offset is the drag distance minus headerHeight: a drag of 0 gives
						// -80 (hidden) and a drag of 80 gives 0 (fully shown). Values of 200 or
						// more are not applied, so the header stops following the finger there.
						int padding = currentY - downY
								+ (-1 * headerHeight);
						if (padding < 200) {
							swipeHeader.setPadding(
									swipeHeader.getPaddingLeft(), padding,
									swipeHeader.getPaddingRight(),
									swipeHeader.getPaddingBottom());
							swipeHeader.invalidate();
						}
					}
					if (state == RELEASE_TO_REFRESH) {
						int padding = currentY - downY - headerHeight;
						if (padding < 200) {
							swipeHeader.setPadding(
									swipeHeader.getPaddingLeft(), padding,
									swipeHeader.getPaddingRight(),
									swipeHeader.getPaddingBottom());
							swipeHeader.invalidate();
						}
					}
				}
			}
			break;
		}
		
		return super.onTouchEvent(event);

		
		}else if(AppSettings.sortMode==0){

		final float touchX = event.getX();
		final float touchY = event.getY();


		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.e(TAG, "---->ACTION_DOWN");
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			Log.e(TAG, "============ACTION_UP");
				// Any open panel on the previous row is closed before this row is handled.
				if (rightViewVisible) {
					Log.e(TAG, "4---> hiddenRight");
					hideRightView(lastItem);
				}
				// A leftward swipe of more than 30 px reveals this row's panel; any other
				// horizontal gesture hides it. The event is consumed in both cases.
				if (horizontal && currentItem != null) {
					if (downX - touchX > 30) {
						showRightView(currentItem);
						return true;
					} else {
						Log.e(TAG, "5---> hiddenRight");
						hideRightView(currentItem);
						return true;
					}
				}
				break;

		case MotionEvent.ACTION_MOVE:
			// Re-evaluated on every move from the original down point, so the direction can change
			// during the gesture.
			horizontal = checkHorizontal(touchX - downX, touchY - downYFloat);

				if (horizontal) {
					Log.e(TAG, "onTouchEvent ACTION_MOVE");
					if (horizontal) {
						// While swiping, closes a panel that is still open on a different row.
						if (rightViewVisible && lastItem != currentItem) {
							Log.e(TAG, "2---> hiddenRight");
							hideRightView(lastItem);
						}
					} else {
						if (rightViewVisible) {
							Log.e(TAG, "3---> hiddenRight");
							hideRightView(lastItem);
						}
					}
				}
				break;
		}

		return super.onTouchEvent(event);

		} else{
			return super.onTouchEvent(event);
		}
	}

	/**
	 * The setters below only store values that the touch handling reads later.
	 */
	public void setCurrentScrollState(int state) {
		this.scrollState = state;

	}

	public void setFirstItemIndex(int firstVisibleItem) {
		this.firstItemIndex = firstVisibleItem;

	}

	public void setLoadFinish(boolean flag) {
		this.loadFinished = flag;

	}

	public void setOnRefreshListener(OnCompleteListener listener) {
		this.refreshListener = listener;

	}
}
