/*
 * Stacks the header above the child view in a vertical LinearLayout and hides it with a negative
 * top margin equal to its measured height. onInterceptTouchEvent watches for a downward drag
 * beyond the touch slop while isReadyForPullDown holds, then claims the gesture. onTouchEvent then
 * moves the header and steps the state between pull, release and refreshing.
 */
package com.jalvedex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.R;

/**
 * A refreshable view under a pull header. When the view is at its top, pulling down moves the
 * header in; letting go once the header is fully shown shows it as refreshing and tells the
 * OnRefreshListener, until onPullDownRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final int STATE_PULL = 0;
	private static final int STATE_RELEASE = 1;
	private static final int STATE_REFRESHING = 2;

	final T refreshableView;
	OnRefreshListener refreshListener;
	private final View header;
	private final ImageView arrowView;
	private final ProgressBar progressBar;
	private final TextView statusText;
	private final TextView timeText;
	private final int headerHeight;
	private final int touchSlop;
	private int state = STATE_PULL;
	private float downY;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = LayoutInflater.from(context).inflate(R.layout.header, this, false);
		arrowView = (ImageView) header.findViewById(R.id.header_imgArrow);
		progressBar = (ProgressBar) header.findViewById(R.id.header_progressbar);
		statusText = (TextView) header.findViewById(R.id.header_text);
		timeText = (TextView) header.findViewById(R.id.header_time);
		// Zero specs mean UNSPECIFIED, so the header reports its natural height before any layout.
		// That height drives every margin below.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		addView(header);
		setHeaderMargin(-headerHeight);
		// Called from this constructor before any subclass field initializers run, so the override
		// may use only its arguments.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setState(STATE_PULL);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its very top, so a pull down means a refresh. */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		timeText.setText(label);
	}

	/** Ends a pull-down refresh: the header is hidden and ready for the next pull. */
	public void onPullDownRefreshComplete() {
		// This is the only way out of the refreshing state. Until it is called, drags are not
		// intercepted and moves are ignored.
		setState(STATE_PULL);
		setHeaderMargin(-headerHeight);
	}

	private void setHeaderMargin(int margin) {
		// The header was inflated against this LinearLayout, so its params are
		// LinearLayout.LayoutParams and the cast holds.
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = margin;
		header.setLayoutParams(lp);
	}

	private void setState(int newState) {
		state = newState;
		arrowView.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
		arrowView.setRotation(state == STATE_RELEASE ? 180 : 0);
		progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		statusText.setText(state == STATE_PULL ? R.string.swipe_refresh_pull_label
				: state == STATE_RELEASE ? R.string.swipe_refresh_release_label
						: R.string.swipe_refresh_refreshing_label);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only downward travel counts. With a slop of 16 pixels, a 20 pixel drag down at the
			// top starts a pull. After that, the rest of the gesture comes to onTouchEvent.
			if (state != STATE_REFRESHING && ev.getY() - downY > touchSlop && isReadyForPullDown()) {
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (state == STATE_REFRESHING) {
				break;
			}
			// The header follows half of the finger's travel.
			int distance = (int) Math.max(0, (ev.getY() - downY) / 2);
			// With a header 100 high, a finger 150 pixels down gives distance 75 and margin -25,
			// still in the pull state. At 250 pixels down it gives 125, margin 25 and the release
			// state. Dragging back above the start clamps to 0.
			setHeaderMargin(distance - headerHeight);
			setState(distance > headerHeight ? STATE_RELEASE : STATE_PULL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// Letting go past full height pins the header at margin 0 and calls the listener once.
			// Short of that, the header slides back out of sight. While refreshing it stays where
			// it is.
			if (state == STATE_RELEASE) {
				setState(STATE_REFRESHING);
				setHeaderMargin(0);
				if (refreshListener != null) {
					refreshListener.onPullDownToRefresh(this);
				}
			} else if (state == STATE_PULL) {
				setHeaderMargin(-headerHeight);
			}
			break;
		}
		return true;
	}
}
