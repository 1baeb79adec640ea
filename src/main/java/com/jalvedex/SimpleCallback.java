/*
 * Single-method callback with no arguments and no result, for passing an action as an object.
 */
package com.jalvedex;

public interface SimpleCallback {
  public void execute();
}
