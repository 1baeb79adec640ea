/*
 * Shows Label items as single-line text rows, reusing inflated rows through a TextViewHolder tag.
 * A null list counts as empty, and getItem returns null for an empty one.
 */
package com.jalvedex.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvedex.R;
import com.jalvedex.model.Label;

import java.util.ArrayList;

/**
 * ListView 适配器
 */
public class TextListAdapter extends BaseAdapter {

	Activity activity;
	ArrayList items;
	LayoutInflater inflater = null;

	public TextListAdapter(Activity a, ArrayList d) {
		activity = a;
		items = d;
		inflater = LayoutInflater.from(activity);
	}
	public Label getItemAt(int position){
		if(items == null || items.size() == 0){
			return null;
		}else{
			return (Label) items.get(position);
		}
	}
	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if(convertView == null){
			// Inflating with a null parent means the layout params from the XML root are not
			// applied.
			convertView = inflater.inflate(R.layout.spinner_item, null);
			holder = new TextViewHolder();
			holder.textView = (TextView)convertView.findViewById(R.id.titleTextView);
			convertView.setTag(holder);
		}else{
			holder = (TextViewHolder)convertView.getTag();
		}
		// A non-Label item or a null entry is printed, and the row keeps its previous text.
		try{
			Label item = (Label) items.get(position);
			holder.textView.setText(item.getText());
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

}
