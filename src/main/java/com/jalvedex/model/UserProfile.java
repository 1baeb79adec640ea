/*
 * Public static fields that any class reads and writes directly, with no accessors, checks or
 * locking. Nothing here resets them while the process lives. Ints start at 0 and flags at false,
 * so a reader cannot tell a stored 0 or false from a value never set.
 */
package com.jalvedex.model;

/**
 * Static state the screens share: one copy per process, back to these defaults when the process
 * restarts. String fields start as "" so they can be logged and compared before being set.
 */
public class UserProfile {
	// birthday picked in the personal settings
	public static int birthYear = 0;
	public static int birthMonth = 0;
	public static int birthDay = 0;

	// self-check reminder as fetched and shown by SelfTestRemindActivity
	public static int selectedYear = 0;
	public static int cycleMonth = 0;
	public static int cycleDay = 0;
	public static int cycleHour = 0;
	public static int cycleLength = 0;
	public static int monthlyDay = 0;
	public static int monthlyHour = 0;

	// reminder / birthday as picked on the wheels
	public static int year = 0;
	public static int month = 0;
	public static int day = 0;

	// push and update state
	public static int pushState = 0;
	public static int status = 0;
	public static int updateCode = 0;
	public static int updateDialogType = 0;

	// body measurements
	public static String cup = "";
	public static String onTheChest = "";
	public static String underbust = "";
	public static String realCup = "";
	public static String braSize = "";
	public static String intSize = "";
	public static String calculatedCup = "";
	public static String metricBraSize = "";
	public static String imperialBraSize = "";

	// change flags
	public static boolean bodyDataChanged = false;
	/**
	 * A flag set to true stays true until some code sets it back; nothing in this class clears it.
	 */
	public static boolean favoriteChanged = false;
	public static boolean needsRefresh = false;
	public static boolean isLoaded = false;
	public static boolean changed = false;
	public static boolean breastFlag = false;
	public static boolean myFlag = false;
	public static boolean SHOW_ACTIVITY = false;
}
