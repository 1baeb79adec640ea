/*
 * Builds a popup on BasePopupWindow. The constructor inflates height_pop through initLayout,
 * prepares a fade-in animation driven by a PopupInterpolator, and sets defaults of 4 columns,
 * touchable and index 0. initLayout looks up the content area and two image views, then installs
 * the inflated view as the popup content. On dismissal, the dismiss callback runs only when no
 * confirmation was recorded.
 */
package com.jalvedex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalvedex.ui.widget.BasePopupWindow;

public class TimePickerCustomViewsActivity extends BasePopupWindow implements
		PopupWindow.OnDismissListener {
	private LayoutInflater inflater;
	private Animation showAnimation;
	private int columnCount;
	private boolean confirmed;
	private SimpleCallback dismissCallback;
	private ImageView leftImage;
	private ImageView rightImage;
	private boolean touchable;
	private int selectedIndex;
	private ViewGroup contentLayout;

	public TimePickerCustomViewsActivity(Context context) {
		super(context);
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.showAnimation = AnimationUtils.loadAnimation(
				context, R.anim.fade_in);
		Interpolator interpolator = new PopupInterpolator(this);

		this.showAnimation.setInterpolator(interpolator);
		initLayout(R.layout.height_pop);

		this.columnCount = 4;
		this.touchable = true;
		this.selectedIndex = 0;
	}

	public void initLayout(int paramInt) {
		// contentView is inherited from BasePopupWindow; calling initLayout again with another
		// layout replaces the popup content and the views looked up here.
		this.contentView = ((ViewGroup) this.inflater.inflate(paramInt, null));
		this.contentLayout = ((ViewGroup) this.contentView
				.findViewById(R.id.content));
		this.rightImage = ((ImageView) this.contentView
				.findViewById(R.id.select_height));
		this.leftImage = ((ImageView) this.contentView
				.findViewById(R.id.iv_right));
		this.contentView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(this.contentView);
	}

	@Override
	public void onDismiss() {
		// A recorded confirmation or a missing callback makes dismissal silent.
		if ((!this.confirmed) && (this.dismissCallback != null))
			this.dismissCallback.execute();
	}
}
