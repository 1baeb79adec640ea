/*
 * Waits for the welcome animation to end and then calls gotoNextPage on the welcome screen; start
 * and repeat events are ignored.
 */
package com.jalvedex;

import android.view.animation.Animation;

class WelcomeAnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final Welcome welcomeActivity;

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

	WelcomeAnimationListener(Welcome welcome2) {
		super();
		welcomeActivity=welcome2;
	}

	public void onAnimationEnd(Animation animation) {
			welcomeActivity.gotoNextPage();
		
	}
}
