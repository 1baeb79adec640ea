/*
 * Holds one private text string with a plain getter and setter.
 */
package com.jalvedex.model;

public class TextItem {
	private String text;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}

	
}
