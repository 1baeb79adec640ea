/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.jalvedex;

public class PlayerActivity extends BaseActivity {

}
