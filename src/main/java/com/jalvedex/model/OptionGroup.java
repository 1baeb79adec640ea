/*
 * A titled group of options kept in a raw list, with the selected index starting at 0.
 */
package com.jalvedex.model;

import java.util.List;

public class OptionGroup {
	public String title;
	public int selectedIndex = 0;
	public List options;
}
