/*
 * Opens ImageGridActivity for the tapped option group, passing its options as "imagelist" and the
 * picker's state as "state". It then finishes the picker with a forward transition, so the picker
 * is not left on the back stack behind the grid.
 */
package com.jalvedex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.model.OptionGroup;
import com.jalvedex.util.UIHelper;

import java.io.Serializable;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

	
	final TestPicActivity testPicActivity;
	
	ImageItemClickListener( TestPicActivity testpicactivity)
	{
		testPicActivity=testpicactivity;
	}
	
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Intent imagegridintent = new Intent(testPicActivity,ImageGridActivity.class);
		// The position must index dataList. Its options list is passed as a Serializable extra.
		imagegridintent.putExtra("imagelist",(Serializable)((OptionGroup)(testPicActivity.dataList).get(position)).options);
		imagegridintent.putExtra("state", testPicActivity.state);
				
		testPicActivity.startActivity(imagegridintent);
		testPicActivity.finish();
		UIHelper.applyTransition(UIHelper.ANIMATE_FORWARD, testPicActivity);
	}

}
