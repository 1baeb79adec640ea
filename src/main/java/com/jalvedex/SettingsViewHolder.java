/*
 * Row tag set by SettingsAdapter, holding only a link back to the adapter.
 */
package com.jalvedex;

class SettingsViewHolder {
	final SettingsAdapter adapter;
	SettingsViewHolder(SettingsAdapter settingsadapter) {
		super();
		adapter=settingsadapter;
	}

	}
