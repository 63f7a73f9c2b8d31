// Stand-in for Anko's async helpers (org.jetbrains.anko:anko-commons, Async.kt): doAsync and uiThread.
// Anko is not served by any registry this project reaches; only the members the app calls are here.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * What a doAsync block runs in: a weak reference to the receiver doAsync was called on.
 */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "anko-doAsync").apply { isDaemon = true }
}

/**
 * Runs [task] on a background thread and returns at once. As in Anko, a throwable from the task
 * is printed and goes no further.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }
}

/**
 * Runs [f] with the receiver on the main thread: at once when already there, otherwise posted to
 * the main Looper. Returns false, running nothing, when the receiver is gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f(ref)
    } else {
        Handler(Looper.getMainLooper()).post { f(ref) }
    }
    return true
}
