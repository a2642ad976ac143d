/*
 * Deletes the app's cache directory and everything in it whenever this receiver gets a broadcast.
 */
package com.sylavel.CICO.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.File
import kotlin.io.deleteRecursively

class ClearCache : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context throws here.
        val file = File(context!!.cacheDir.path)
        file.deleteRecursively()
    }
}
