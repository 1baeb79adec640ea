/*
 * Reuses the tabbed main screen unchanged; onCreate defers to Main2Activity.
 */
package com.jalvedex;

import android.os.Bundle;

public class MainActivity extends Main2Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
