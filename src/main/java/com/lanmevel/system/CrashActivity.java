/*
 * Activity whose onCreate finishes base setup and then divides by zero, so opening it crashes with
 * ArithmeticException.
 */
package com.lanmevel.system;

import android.os.Bundle;

import com.lanmevel.ActivityBase;

public class CrashActivity extends ActivityBase {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cause an exception to occur
        int test = 10/0;
    }

}
