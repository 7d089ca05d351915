/*
 * Turns an analytics event into one Logger.i line rather than sending it anywhere.
 */
package com.lanmevel.system;

public class AnalyticsManager {

	/**
	 * Records the event through Logger, each key paired with its value; there is no analytics
	 * service to send it to.
	 */
	public static void logEvent(String eventId, boolean timed, String[] keys, String[] values) {
		StringBuilder event = new StringBuilder("logEvent: " + eventId + (timed ? " (timed)" : ""));
		// Keys and values are paired by index, so values needs at least as many entries as keys;
		// keys {Error} and values {x} on event e give "logEvent: e Error=x".
		for (int i = 0; i < keys.length; i++)
			event.append(' ').append(keys[i]).append('=').append(values[i]);
		Logger.i(event.toString());
	}
}
