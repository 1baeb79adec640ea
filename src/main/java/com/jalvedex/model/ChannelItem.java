/*
 * Serializable channel entry with id, name, position and selected flag held as public boxed
 * fields.
 */
package com.jalvedex.model;

import java.io.Serializable;

public class ChannelItem implements Serializable {
	public Integer id;
	public String name;
	public Integer selected;
	public Integer position;

	public ChannelItem() {
		super();
	}

	public ChannelItem(int id, String name, int position, int selected) {
		super();
		this.id = id;
		this.name = name;
		this.position = position;
		this.selected = selected;
	}

	/**
	 * The int getters unbox their fields, so on an object from the no-argument constructor they
	 * throw NullPointerException until id and position are set.
	 */
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public String toString() {
		return "ChannelItem [id=" + id + ", name=" + name + ", selected="
				+ selected + "]" ;
	}
}
