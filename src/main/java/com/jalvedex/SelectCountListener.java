/*
 * Shows the selection count on ImageGridActivity's doneButton; a count of 3 reads 完成(3).
 */
package com.jalvedex;

import com.jalvedex.adpter.OnCountChangedListener;

class SelectCountListener implements OnCountChangedListener
{
  final ImageGridActivity activity;

  SelectCountListener(ImageGridActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCountChanged(int count) {
	  activity.doneButton.setText("完成("+count+")");
  }
}
