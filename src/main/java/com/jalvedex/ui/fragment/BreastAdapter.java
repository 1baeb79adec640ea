/*
 * Supplies a single list row, inflated from sub_view_content, whose eight clickable areas each get
 * their own click listener. Each listener keeps this adapter so it can reach the fragment's
 * activity. Listeners are attached only when the row is first inflated, and the holder is stored
 * as the view tag, so a recycled row is returned as it is.
 */
package com.jalvedex.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvedex.R;

class BreastAdapter extends BaseAdapter {
	final BreastFragment fragment;
	Context context;
	LayoutInflater inflater = null;

	public BreastAdapter(BreastFragment breastFragment,
			Context context) {
		super();
		fragment =  breastFragment;
		this.context = context;
		// The inflater comes from the fragment's activity, not from the context argument, so the
		// fragment must already be attached when the adapter is built.
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BreastViewHolder viewHolder;
		// Listeners are wired only on first inflation. A recycled convertView already carries
		// them, so the else branch rebinds nothing.
		if (convertView == null) {
			viewHolder = new BreastViewHolder();
			// With a null parent, the layout_ attributes on the XML root are not applied to the
			// row.
			convertView = inflater.inflate(R.layout.sub_view_content, null);
			// 1
			viewHolder.aboutView = convertView.findViewById(R.id.content_rl_about);
			viewHolder.aboutView.setOnClickListener(new BreastAboutListener(this));
			// 2
			viewHolder.cacheView = convertView.findViewById(R.id.content_rl_cache); 
			viewHolder.cacheView.setOnClickListener(new BreastCacheListener(this));
			// 3
			viewHolder.content5View = convertView.findViewById(R.id.content_ll_content_5);
			viewHolder.content5View.setOnClickListener(new BreastContent5Listener(this));
			// 4
			viewHolder.content3View = convertView.findViewById(R.id.content_ll_content_3);
			viewHolder.content3View.setOnClickListener(new BreastContent3Listener(this));
			// 5
			viewHolder.content21View = convertView.findViewById(R.id.content_ll_content_2_1);
			viewHolder.content21View.setOnClickListener(new BreastContent21Listener(this));
			// 6
			viewHolder.content22View = convertView.findViewById(R.id.content_ll_content_2_2);
			viewHolder.content22View.setOnClickListener(new BreastContent22Listener(this));
			// 7
			viewHolder.content23View = convertView.findViewById(R.id.content_ll_content_2_3);
			viewHolder.content23View.setOnClickListener(new BreastContent23Listener(this));
			// 8
			viewHolder.content4View = convertView.findViewById(R.id.content_ll_content_4);
			viewHolder.content4View.setOnClickListener(new BreastContent4Listener(this));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BreastViewHolder) convertView.getTag();
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// Exactly one row holds the whole content block, so getView and getItem only ever see
		// position 0.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
