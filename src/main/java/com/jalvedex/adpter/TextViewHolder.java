/*
 * Caches a text row's single view for TextListAdapter recycling.
 */
package com.jalvedex.adpter;

import android.widget.TextView;

class TextViewHolder
{
    TextView textView;
}
