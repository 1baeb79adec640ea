/*
 * Answers a tap on an ImageGridActivity grid cell only by asking the adapter to redraw. Position
 * and id are not read here.
 */
package com.jalvedex;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ImageGridActivity activity;

  GridItemClickListener(ImageGridActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
	  
	 this.activity.adapter.notifyDataSetChanged();
  }
}
