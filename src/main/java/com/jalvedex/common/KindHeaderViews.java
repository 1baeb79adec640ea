/*
 * Plain static holders with no logic; both stay null until some code assigns them.
 */
package com.jalvedex.common;

import android.view.View;

/**
 * The topic screen's header background and header tab, restyled by KindFragment.selectTab.
 */
public class KindHeaderViews {
	public static View headerBackground;
	public static View headerTab;
}
