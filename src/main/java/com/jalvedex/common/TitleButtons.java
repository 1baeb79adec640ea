/*
 * Static references with no logic; they stay null until assigned and are process-wide.
 */
package com.jalvedex.common;

import android.view.View;
import android.widget.TextView;

/**
 * The title bar's topic button and its text, as StartActivity found them.
 */
public class TitleButtons {
	public static View kindButton;
	public static TextView kindText;
}
