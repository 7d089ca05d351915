/*
 * Five native logging methods taking one string, plus an overload of c that appends a space and
 * the throwable's stack trace.
 */
package com.lanmevel.system;

import android.util.Log;

public class Logger {

	public static native void i(String text);

	public static native void d(String text);
	
	public static native void c(String text);
	
	public static native void f(String text);
	
	public static native void w(String text);
	
	public static void c(String text,Throwable t)
	  {
	    c(text + ' ' + Log.getStackTraceString(t));
	  }
}
