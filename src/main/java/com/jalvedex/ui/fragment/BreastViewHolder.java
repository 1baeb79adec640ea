/*
 * Fields are package-private and start null; the class holds eight tile references and no logic.
 */
package com.jalvedex.ui.fragment;

import android.view.View;

/**
 * Field holder for the tiles of the breast content page; BreastAdapter fills every field.
 */
class BreastViewHolder {
	View aboutView;
	View cacheView;
	View content5View;
	View content3View;
	View content21View;
	View content22View;
	View content23View;
	View content4View;
}
