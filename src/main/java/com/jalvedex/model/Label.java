/*
 * Holds one text string, open both as a public field and through its accessors.
 */
package com.jalvedex.model;

public class Label {

	public String text;

	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}

}
