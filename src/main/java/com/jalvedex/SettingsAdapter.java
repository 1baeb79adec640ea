/*
 * Supplies the reminder settings list with three fixed rows, each with its own layout: the on/off
 * switch row, then two option rows. Building a row stores its views in fields of the remind
 * activity, which the later rows and SwitchCheckedListener then use. Rows 1 and 2 use the
 * contentLayout found in row 0, so row 0 must be built first. getItem carries no data and returns
 * 3 for every position.
 */
package com.jalvedex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.app.AppApplication;
import com.jalvedex.ui.widget.SwitchButton;

public class SettingsAdapter extends BaseAdapter{
	Activity context = null;
	LayoutInflater inflater = null;
	/**
	 * Receives the row views that the switch listener changes later: switchButton, statusText,
	 * contentLayout, optionPanel and repeatPanel.
	 */
	final SelfTestRemindActivity selfTestActivity;
	public SettingsAdapter(SelfTestRemindActivity selftestremindactivity,
			Activity context) {
		super();
		selfTestActivity=selftestremindactivity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
			// The row count is fixed at three; getItemViewType and getViewTypeCount must stay in
			// step with it.
			return 3;
		
	}

	@Override
	public Object getItem(int position) {

		return 3;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Each row has its own layout, so a recycled view is only ever passed back to its own row.
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Only freshly inflated rows are bound. A recycled view is this row's own and is returned
		// without updating any activity field.
		if(rowView ==null){
		
			if (position == 0){
				// The row is inflated with a null parent, so the layout root's layout params are
				// not applied.
				rowView = inflater.inflate(R.layout.settings_item_main, null);
				selfTestActivity.switchButton = (SwitchButton)rowView.findViewById(R.id.user_toggle_key);
				
				
				selfTestActivity.statusText =(TextView)rowView.findViewById(R.id.status_text);
				selfTestActivity.contentLayout =(LinearLayout)rowView.findViewById(R.id.content_layout);
				
				// If setChecked notifies this listener, SwitchCheckedListener finds
				// checkActivation already "1" and does not submit again.
				selfTestActivity.switchButton.setOnCheckedChangeListener(new SwitchCheckedListener(this));
				
				// checkActivation is dereferenced here, so it must be non-null before the list is
				// first shown.
				if(selfTestActivity.checkActivation.equals("1"))
					selfTestActivity.switchButton.setChecked(true);
				if(selfTestActivity.switchButton.isChecked()){
					AppApplication.isNetworkAvailable=true;
					selfTestActivity.statusText.setText(context.getResources().getString(R.string.remind_switch_begin));
				}else{
					
					selfTestActivity.statusText.setText(context.getResources().getString(R.string.remind_switch_stop));
				}
				
				
			}else if (1 == position) 
			{
				// Setting mode to 1 lets SwitchCheckedListener show and hide the option panels.
				selfTestActivity.mode =1;

					rowView = inflater.inflate(R.layout.settings_item_top, null);	
					selfTestActivity.optionPanel = (RelativeLayout)rowView.findViewById(R.id.user_toggle_key);
					if(!TextUtils.isEmpty(selfTestActivity.checkType)){
						// contentLayout comes from row 0, so this relies on row 0 having been
						// built first.
						selfTestActivity.contentLayout.setVisibility(View.VISIBLE);
						selfTestActivity.optionPanel.setVisibility(View.VISIBLE);
					}else
						selfTestActivity.optionPanel.setVisibility(View.GONE);
					
					// The activity fills the row's own texts through bindItemView.
					selfTestActivity.bindItemView(rowView, position);
				
			
				
				} else {
				selfTestActivity.mode =1;

					rowView = inflater.inflate(R.layout.settings_item_bottom, null);	
					selfTestActivity.repeatPanel = (RelativeLayout)rowView.findViewById(R.id.user_toggle_key);
					if(!TextUtils.isEmpty(selfTestActivity.checkType)){
						selfTestActivity.contentLayout.setVisibility(View.VISIBLE);
						selfTestActivity.repeatPanel.setVisibility(View.VISIBLE);
					}else
					selfTestActivity.repeatPanel.setVisibility(View.GONE);
					selfTestActivity.bindItemView(rowView, position);
					
				
			}
			
			// The holder keeps no views; it only marks the row as built.
			SettingsViewHolder settingsViewHolder = new SettingsViewHolder(this);
			rowView.setTag(settingsViewHolder);
		}else{
			SettingsViewHolder settingsViewHolder = (SettingsViewHolder)rowView.getTag();
		}
		return rowView;
	}

	
	
	
}
