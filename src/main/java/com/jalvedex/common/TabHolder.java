/*
 * Static fields with no logic, null until assigned and shared process-wide.
 */
package com.jalvedex.common;

import android.view.View;
import android.widget.TextView;

/**
 * The topic panel of Main2Activity's title bar and its label.
 */
public class TabHolder {
	public static View panel;
	public static TextView label;
}
