/*
 * Single-method callback that is handed one Message event per call.
 */
package com.sylavel.location.event;

import android.os.Message;

public interface EventBusListener {
	public void onReceive(Message event);
}
