/*
 * Wraps one untyped delegate and offers operations for several unrelated roles, each casting
 * delegate to the type it needs. The roles are a completable task, a synchronized string map keyed
 * by query parameters, an analytics connector, a buffer pool used to copy streams into files, and
 * a URI that gets an App Check token. Which methods work depends on the constructor used; calling
 * one meant for another role fails on the cast or the !!. The int constructor creates a fresh
 * task, map or queue, while the other constructors hold what they are given.
 */
package app.util

import analytics.AnalyticsConnector
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import appcheck.AppCheckTokenResult
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import events.EventLogger
import org.piwik.sdk.QueryParams
import tasks.CompletableTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque

open class StoreHelper : Encoder<Any?>, Continuation<Any?, Any?>, EventLogger {
    /**
     * Completes the task as cancelled under its lock, waking waiting threads and notifying
     * listeners. The outcome is decided inside the lock but thrown outside it, so cancelling an
     * already completed task throws IllegalStateException.
     */
    fun cancelTask() {
        val task = this.delegate as CompletableTask<*>

        val wasCancelled: Boolean
        synchronized(task.lock) {
            if (task.complete) {
                wasCancelled = false
            } else {
                task.complete = true
                task.canceled = true
                (task.lock as java.lang.Object).notifyAll()
                task.notifyListeners()
                wasCancelled = true
            }
        }
        if (!wasCancelled) {
            throw IllegalStateException("Cannot cancel a completed task.")
        }
    }

    /**
     * Follows the same pattern as cancelTask but stores the exception; only the first completion
     * takes effect, and later ones throw.
     */
    fun setTaskException(result: Exception) {
        val task = this.delegate as CompletableTask<*>
        var wasCompleted: Boolean
        synchronized(task.lock) {
            if (task.complete) {
                wasCompleted = false
            } else {
                task.complete = true
                task.exception = result
                (task.lock as java.lang.Object).notifyAll()
                task.notifyListeners()
                wasCompleted = true
            }
        }
        if (!wasCompleted) {
            throw IllegalStateException("Cannot set the error on a completed task.")
        }
    }

    /**
     * trySetResult returning false means the task was already complete, which is turned into an
     * IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    fun setTaskResult(result: Any?) {
        val task = this.delegate as CompletableTask<Any?>
        if (!task.trySetResult(result)) {
            throw IllegalStateException("Cannot set the result of a completed task.")
        }
    }

    /**
     * Set once by whichever constructor ran and never reassigned, so an instance keeps one role
     * for life.
     */
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(delegate: SharedPreferences) {
        this.delegate = delegate
    }

    constructor(delegate: Application) {
        this.delegate = delegate
    }

    /**
     * Keeps the application context of [context].
     */
    constructor(context: Context) {
        val applicationContext: Context = context.applicationContext
        this.delegate = applicationContext
    }

    // 2: a task, 8: a query parameter map, anything else: a queue
    constructor(mode: Int) {
        // Example: mode 8 gives the map used by the QueryParams methods, mode 2 the task used by
        // cancelTask and the setTask methods, and any other value an empty ArrayDeque.
        if (mode != 2) {
            if (mode != 8) {
                this.delegate = ArrayDeque<Any>()
                return
            }
            this.delegate = HashMap<String?, String?>(14)
            return
        }
        this.delegate = CompletableTask<Any?>()
    }

    /**
     * A null value removes the key and a non-empty value replaces it; an empty string is ignored
     * and leaves any earlier value in place.
     */
    @Synchronized
    fun putOrRemove(key: String?, value: String?) {
        if (value == null) {
            (delegate as HashMap<String?, String?>?)!!.remove(key)
        } else if (value.length > 0) {
            (delegate as HashMap<String?, String?>?)!!.put(key, value)
        }
    }

    override fun logEvent(bundle: Bundle?) {
        (delegate as AnalyticsConnector?)!!.logEvent("clx", "_ae", bundle)
    }

    /**
     * Keys are stored in their toString form, so store, getValue and putOrRemove all share the
     * same entries.
     */
    @Synchronized
    fun containsKey2(key: QueryParams): Boolean {
        return (delegate as HashMap<String?, String?>?)!!.containsKey(key.toString())
    }

    @Synchronized
    fun getValue(key: QueryParams): String? {
        return (delegate as HashMap<String?, String?>?)!!.get(key.toString())
    }

    @Synchronized
    fun store(key: QueryParams, value: String?) {
        putOrRemove(key.toString(), value)
    }

    /**
     * Writes only when the key is absent. Example: after store(k, "5"), putInt(k, 7) leaves "5".
     */
    @Synchronized
    fun putInt(key: QueryParams, value: Int) {
        putIfAbsent(key, value.toString())
    }

    @Synchronized
    fun putLong(key: QueryParams, value: Long) {
        putIfAbsent(key, value.toString())
    }

    /**
     * The check and the write form one atomic step, because both are synchronized on this instance
     * and the lock is reentrant.
     */
    @Synchronized
    fun putIfAbsent(key: QueryParams, value: String?) {
        if (!containsKey2(key)) {
            this.store(key, value)
        }
    }

    // Copies the input stream into the file through a pooled buffer.
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream?
        val arrayPool = delegate as ArrayPool?
        var buffer = arrayPool!!.get(
            65536,
            ByteArray::class.java
        )
        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            var len: Int
            while ((stream!!.read(buffer).also { len = it }) != -1) {
                os.write(buffer, 0, len)
            }
            // success is set only after close returns, so a failure while closing makes encode
            // return false; the second close in finally then runs on an already closed stream.
            os.close()
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", Log.DEBUG)
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                // Do nothing.
            }
            arrayPool.put(buffer)
        }
        // An IOException while opening, copying or closing gives false instead of propagating, and
        // the file may be left partly written.
        return success
    }

    // Appends the App Check token to the fragment of the held URI.
    override fun then(task: Task<Any?>): Any? {
        val uri = delegate as Uri
        val builder = uri.buildUpon()
        if (task.isSuccessful) {
            val result = task.result as AppCheckTokenResult
            if (result.error != null) {
                Log.w(
                    "GenericIdpActivity",
                    "Error getting App Check token; using placeholder token instead. Error: " + result.error
                )
            }
            builder.fragment("fac=" + result.token)
        } else {
            Log.e(
                "GenericIdpActivity",
                "Unexpected error getting App Check token: " + task.exception!!.message
            )
        }
        return builder.build()
    }
}
