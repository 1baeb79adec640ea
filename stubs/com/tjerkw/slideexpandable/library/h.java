// Stand-in for the slide-expandable list library: the listener of the action buttons in a row's
// expanded part (obfuscated name kept as called). view is the button, itemView its row.
package com.tjerkw.slideexpandable.library;

import android.view.View;

public interface h {
	void onClick(View view, View itemView, int position);
}
