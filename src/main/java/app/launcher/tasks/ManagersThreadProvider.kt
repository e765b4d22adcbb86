/*
 * Supplies a thread named managersThread, created fresh on each invoke, already started and with
 * a() called on it before it is returned.
 */
package app.launcher.tasks

import com.ironsource.x7_2
import kotlin.jvm.internal.Lambda

class ManagersThreadProvider :
    Lambda<x7_2>(0),
    () -> x7_2 {
    // Start the handler thread and return it.
    override operator fun invoke(): x7_2 {
        val thread = x7_2("managersThread")
        thread.start()
        thread.a()
        return thread
    }

    companion object {
        @JvmField
        val INSTANCE = ManagersThreadProvider()
    }
}
