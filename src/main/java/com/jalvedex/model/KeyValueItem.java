/*
 * Holds a key and a value string; only the value has a getter, while the key can only be set.
 */
package com.jalvedex.model;

public class KeyValueItem {

	private String key;
	private String value;
	public String getValue() {
		return value;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
