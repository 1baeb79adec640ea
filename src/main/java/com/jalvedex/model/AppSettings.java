/*
 * Process-wide static values for sort mode, page size, selected id and visible count, each
 * starting at zero or "0".
 */
package com.jalvedex.model;

public class AppSettings {
	public static int sortMode = 0;
	public static int pageSize = 0;
	public static String selectedId = "0";
	public static int visibleCount = 0;
}
