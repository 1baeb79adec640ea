/*
 * Maps an int index to an int value through mapIndex.
 */
package com.jalvedex.ui.widget;

public interface IndexValueMapper {
	public int mapIndex(int index);
}
