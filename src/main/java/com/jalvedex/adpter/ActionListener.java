/*
 * Declares an empty listener type that has no methods to implement.
 */
package com.jalvedex.adpter;

public interface ActionListener {
}
