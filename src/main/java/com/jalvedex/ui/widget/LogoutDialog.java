/*
 * Shows a logout panel whose single button is wired to LogoutClickListener.
 */
package com.jalvedex.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvedex.R;

public class LogoutDialog extends Dialog{
	private Button logoutButton;
	private Activity activity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public LogoutDialog(Activity activity, String title) {
		super(activity, R.style.TransparentDialog);
		this.activity = activity;
		this.setContentView(R.layout.login_out_panel);
		logoutButton = (Button)findViewById(R.id.btn_login_out);
		logoutButton.setOnClickListener(new LogoutClickListener(this, activity));
	}
	/**
	 * Consumes every key press without calling super, so no key, Back included, closes the dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
}
