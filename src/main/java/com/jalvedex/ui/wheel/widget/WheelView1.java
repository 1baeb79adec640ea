/*
 * Finger drags feed turnBy directly. On release, the velocity starts a Scroller fling, and
 * computeScroll keeps feeding the scroller's steps into turnBy. Once the fling ends with no finger
 * down, computeScroll starts a short settling scroll. turnBy keeps scrollingOffset within one row
 * by turning whole rows into setCurrentItem calls, which clamp or wrap the index and tell the
 * listeners.
 */
package com.jalvedex.ui.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of adapter items. The current item sits in the middle between two lines, with
 * the label after it; dragging or flinging turns the wheel, which then settles on the nearest
 * item. Each change of the current item is reported to the changing listeners.
 */
public class WheelView1 extends View {
	/** Text size in pixels; an item row is twice as high. */
	public int textSize = 24;

	private WheelAdapter adapter;
	/**
	 * An index into the adapter that setCurrentItem and setAdapter keep in range. An empty adapter
	 * passed to setAdapter makes it -1.
	 */
	private int currentItem;
	private boolean cyclic;
	private String label;
	/**
	 * With the default textSize of 24, five rows ask for 5 times 48, or 240 pixels of height.
	 */
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private boolean touching;
	private float lastTouchY;
	private int lastScrollerY;
	/** How far the items are moved down from their resting place, in pixels. */
	private int scrollingOffset;

	public WheelView1(Context context) {
		this(context, null);
	}

	public WheelView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter list (e.g. 31 days to 28) keeps the current item inside it.
		if (currentItem >= adapter.getItemsCount()) {
			// This clamp bypasses setCurrentItem, so listeners are not told of it.
			currentItem = adapter.getItemsCount() - 1;
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// Wraps both ways: with 12 items, -1 becomes 11 and 13 becomes 1.
			index = (index % count + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private int itemHeight() {
		return textSize * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(textSize);
		float width = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			width = Math.max(width, paint.measureText(adapter.getItem(i)));
		}
		if (label != null) {
			width += paint.measureText(label) + textSize;
		}
		// Width is the widest item, plus the label and a textSize gap when there is a label, plus
		// twice textSize. resolveSize then applies the parent's limits.
		setMeasuredDimension(resolveSize((int) width + textSize * 2, widthMeasureSpec),
				resolveSize(visibleItems * itemHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int h = itemHeight();
		int center = getHeight() / 2;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// Shifts the baseline so the middle of the text, not its baseline, sits on y.
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		// Draws one extra row beyond each edge, so a row sliding in is already painted. Five
		// visible items draw rows -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = center + i * h + scrollingOffset;
			// Items fade with their distance from the middle.
			int alpha = 255 - (int) Math.min(200, Math.abs(y - center) * 200 / (half * h));
			paint.setColor(i == 0 ? 0xff000000 : 0xff666666);
			// setColor resets the alpha, so setAlpha must follow it. With h 48 and half 3, a
			// resting row one step away is 48 pixels off centre and gets 255 - 66 = 189. The floor
			// is 55.
			paint.setAlpha(alpha);
			canvas.drawText(adapter.getItem(index), getWidth() / 2, y + baseline, paint);
		}
		paint.setColor(0xffcccccc);
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, paint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, paint);
		if (label != null) {
			paint.setColor(0xff000000);
			paint.setTextAlign(Paint.Align.LEFT);
			// The label stays on the centre row, a quarter of textSize to the right of the current
			// item's text, and follows that text's width.
			float x = getWidth() / 2 + paint.measureText(adapter.getItem(currentItem)) / 2 + textSize / 4;
			canvas.drawText(label, x, center + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			touching = true;
			lastTouchY = event.getY();
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			turnBy((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// Velocity is in pixels per second. The fling starts at 0 with near-unbounded limits,
			// and lastScrollerY is reset so computeScroll measures its first step from 0.
			velocityTracker.computeCurrentVelocity(1000);
			lastScrollerY = 0;
			scroller.fling(0, 0, 0, (int) velocityTracker.getYVelocity(), 0, 0,
					Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
			velocityTracker.recycle();
			velocityTracker = null;
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels; each whole row passed changes the current item. A wheel
	 * that is not cyclic stops at its first and last item.
	 */
	private void turnBy(int delta) {
		int h = itemHeight();
		scrollingOffset += delta;
		// Dragging down gives a positive delta and moves to earlier items. With h 48, offset 30
		// and delta 40, the offset becomes 70, one row passes, the item goes back by one and 22
		// remains. Division truncates toward zero, so the offset stays within one row either way.
		int rows = scrollingOffset / h;
		int target = currentItem - rows;
		int count = adapter.getItemsCount();
		if (!cyclic && (target < 0 || target >= count)) {
			setCurrentItem(target);
			// Past either end of a non-cyclic wheel, the index is clamped and the offset dropped,
			// so the items cannot be pulled beyond the first or last.
			scrollingOffset = 0;
		} else {
			setCurrentItem(target);
			scrollingOffset -= rows * h;
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (adapter == null) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Only the change since the previous step is passed on, so turnBy sees the same kind
			// of deltas a drag gives.
			turnBy(y - lastScrollerY);
			lastScrollerY = y;
			invalidate();
		} else if (!touching && scrollingOffset != 0) {
			// Settle on the nearest item.
			int h = itemHeight();
			int distance = -scrollingOffset;
			// More than half a row away, the wheel finishes the row instead of going back. With h
			// 48, offset 30 scrolls 18 further, turnBy passes one row and the offset ends at 0.
			// Offset 10 scrolls back by 10.
			if (scrollingOffset > h / 2) {
				distance = h - scrollingOffset;
			} else if (scrollingOffset < -h / 2) {
				distance = -h - scrollingOffset;
			}
			lastScrollerY = 0;
			// Restarting the scroller sends the next frames through the branch above for 200 ms,
			// until the offset reaches 0 and settling stops.
			scroller.startScroll(0, 0, 0, distance, 200);
			invalidate();
		}
	}
}
