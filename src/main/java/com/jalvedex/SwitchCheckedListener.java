/*
 * Reacts to the reminder switch in the settings list. It submits activation changes through
 * submitActivation, swaps the status arrow and text, and shows or hides the option panels. It
 * reaches all of these only through views that SettingsAdapter stored in the remind activity.
 */
package com.jalvedex;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

class SwitchCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingsAdapter adapter;
	SwitchCheckedListener(SettingsAdapter settingsadapter) {
		super();
		adapter=settingsadapter;
	}

	public void onCheckedChanged(CompoundButton buttoncompoundbutton, boolean flag) {
		// Switching off submits activation "0" only when it is on.
		if (flag != true) 
				
		{
			if("1".equals(adapter.selfTestActivity.checkActivation)){
			// The field changes before the submit call, so a repeated off event finds "0" and does
			// not submit twice.
			adapter.selfTestActivity.checkActivation="0";
			adapter.selfTestActivity.submitActivation();
			}
			// The arrow drawn to the left of the status text points down when the switch is off
			// and up when it is on.
			Drawable drawable = adapter.selfTestActivity.getResources().getDrawable(R.drawable.direction_down);
			adapter.selfTestActivity.statusText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
			adapter.selfTestActivity.statusText.setText(adapter.context.getResources().getString(R.string.remind_switch_stop));
			adapter.selfTestActivity.contentLayout.setVisibility(View.GONE);
			// The option panels are touched only when mode is not 0; SettingsAdapter sets mode to
			// 1 when it builds an option row.
			if(adapter.selfTestActivity.mode!=0){
				adapter.selfTestActivity.optionPanel.setVisibility(View.GONE);
				adapter.selfTestActivity.repeatPanel.setVisibility(View.GONE);}

		} 
		else 
			
		{
			// Switching on submits activation "1" only when it is not on already (the row
			// checks the switch of an activated reminder when it is built).
			if(!"1".equals(adapter.selfTestActivity.checkActivation)){
				adapter.selfTestActivity.checkActivation="1";
				adapter.selfTestActivity.submitActivation();
			}
			Drawable drawable = adapter.selfTestActivity.getResources().getDrawable(R.drawable.direction_up);
			adapter.selfTestActivity.statusText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
			adapter.selfTestActivity.contentLayout.setVisibility(View.VISIBLE);
			if(adapter.selfTestActivity.mode!=0){
				adapter.selfTestActivity.optionPanel.setVisibility(View.VISIBLE);
				adapter.selfTestActivity.repeatPanel.setVisibility(View.VISIBLE);
				}
			adapter.selfTestActivity.statusText.setText(adapter.context.getResources().getString(R.string.remind_switch_begin));
		}
	}
}
