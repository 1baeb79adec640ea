/*
 * Closes the PersonalSettingsActivity dialog without reading the wheels, so the choice never
 * reaches UserProfile or the birthday string.
 */
package com.jalvedex;

import android.view.View;

//  класс прослушивания кнопки отмены выбора даты рождения
class DialogDismissListener implements android.view.View.OnClickListener {

	DialogDismissListener(PersonalSettingsActivity personalSettingsActivity) {
		this.activity = personalSettingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

	final PersonalSettingsActivity activity;
}
