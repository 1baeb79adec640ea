/*
 * Builds a cancelable confirmation dialog from R.layout.dialog_confirm and fills in its title,
 * message and both button labels in the constructor. No click listeners are set here, so callers
 * attach them through the button getters and decide when to dismiss.
 */
package com.jalvedex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.jalvedex.R;

public class ConfirmDialog extends Dialog {
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;

	public ConfirmDialog(Context context, String title, String message, String okText, String cancelText) {
		super(context, R.style.loadingdialog_style);
		setContentView(R.layout.dialog_confirm);
		// Back press can close the dialog without either button firing, so callers must not count
		// on a click for cleanup.
		setCancelable(true);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		titleView.setText(title);
		messageView.setText(message);
		positiveButton = (Button) findViewById(R.id.button_yes);
		negativeButton = (Button) findViewById(R.id.button_no);
		positiveButton.setText(okText);
		negativeButton.setText(cancelText);
	}
	
	public Button getPositiveButton() {
		return positiveButton;
	}
	
	public Button getNegativeButton() {
		return negativeButton;
	}
	
	public String getMessage() {
		return messageView.getText().toString();
	}
}
