/*
 * Starts CrashActivity from the main activity, which makes the app crash on purpose.
 */
package com.lanmevel.system;

import android.content.Intent;

import com.lanmevel.MainActivityBase;

public class TestManager {
	
	public static void causeCrash(String invoker){
		Intent intent = new Intent(MainActivityBase.getActivity(), CrashActivity.class);
		MainActivityBase.getActivity().startActivity(intent);
	}

}
