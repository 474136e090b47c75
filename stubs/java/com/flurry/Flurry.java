package com.flurry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service: it records each event sent, as its type and parameters.
 */
public class Flurry {
	private static final List<String> sEvents = new ArrayList<String>();

	public static synchronized void logEvent(String eventType, Map<String, String> parameters) {
		sEvents.add(eventType + " " + parameters);
	}

	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(sEvents);
	}
}
