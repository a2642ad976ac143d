/*
 * A single process-wide flag, set true on each fix and false by cleanup.
 */
package com.sylavel.LocationFinder.listener;

/**
 * Whether a position has been received since tracking last started.
 */
public class LocationTrackingStatus {

	/**
	 * volatile makes a write from one thread visible to readers on other threads.
	 */
	private static volatile boolean available;

	public static boolean isAvailable() {
		return available;
	}

	public static void setLocationAvailable(boolean isAvailable) {
		available = isAvailable;
	}
}
