/*
 * Serializable option with label, hint and value strings and a checked flag that defaults to
 * false.
 */
package com.jalvedex.model;

import java.io.Serializable;

public class OptionItem implements Serializable {
	public String label;
	public String hint;
	public String value;
	public boolean checked = false;

}
