/*
 * Collects callbacks from media codecs, display listeners, activity results, deferred providers,
 * Play services tasks, an encoding transformer, ad and config SDKs, follower loading, onboarding,
 * billing and RxJava into one class. Each callback is forwarded to the object in target. Only call
 * and then read kind, because each carries more than one behavior. Every other method casts target
 * to a single fixed type and either hands it to a static helper or acts on it directly. The class
 * keeps no state beyond its two constructor values.
 */
package com.applovin.exoplayer2.i

import android.os.Bundle
import android.util.Log
import android.view.Display
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import iap.billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.applovin.exoplayer2.a.v_2
import com.facebook.login.LoginFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.sessions.o_2
import com.inmobi.media.ei
import com.inmobi.media.er
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker
import com.smaato.sdk.core.datacollector.e_2
import com.smaato.sdk.core.util.fi.NullableSupplier
import com.smaato.sdk.core.util.fi.Predicate
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.FollowerListLoader
import app.callback.TaskDispatcher
import app.likes.PostReactPresenter
import deferred.Deferred
import deferred.Provider
import encoding.DataEncoder
import interest.AppSettings
import interest.InterestForumsFragment
import interest.OnboardingClickListener
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import java.util.ArrayList
import nativecomponent.NativeComponent
import nativecomponent.NativeComponentProxy
import presenter.LoadingPresenter
import rx.Emitter
import rx.functions.Action1
import screen.LoadingView
import transport.Transformer

/**
 * Each method casts target when it runs, so a mismatch between the target type and the callback
 * actually invoked shows up as a ClassCastException only when that callback fires.
 */
class n_2(@JvmField val target: Any?, @JvmField val kind: Int) : com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.c.i_2>, com.applovin.exoplayer2.m.m_2.b_2.a_2, ActivityResultCallback<ActivityResult>, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>, er.c_2, FollowerListLoader.FollowerListListener, OnboardingClickListener, Action1<Any?>, Predicate<Any?>, NullableSupplier<Any?> {

    /**
     * target may be null here: with no dispatcher the loaded list is silently dropped, and a null
     * list is passed on as is.
     */
    override fun onFollowersLoaded(arrayList: ArrayList<UserBean>?) {
        val listener = target as TaskDispatcher?
        if (listener != null) {
            listener.onListLoaded(arrayList)
        }
    }

    /**
     * Serializes obj to text with the shared encoder in o_2.a and returns that text as UTF-8
     * bytes; because the IOException is swallowed, the bytes are whatever the writer held when
     * encoding stopped.
     */
    override fun apply(obj: Any?): Any? {
        val encoder: DataEncoder = o_2.a
        val writer = StringWriter()
        try {
            encoder.encode(writer, obj)
        } catch (e: IOException) {
            // a StringWriter does not fail on write
        }
        val s = writer.toString()
        return s.toByteArray(Charsets.UTF_8)
    }

    /**
     * Three outcomes: the no-data retry reloads interests using the activity's current ones, skip
     * ends onboarding, and any other click toggles a forum.
     */
    override fun onOnboardingClick(onboardingClickName: OnboardingClickName, serializable: Serializable?, i2: Int) {
        val fragment = target as InterestForumsFragment
        if (OnboardingClickName.Interest_NetWork_No_data_Click == onboardingClickName) {
            fragment.loadInterests(fragment.interestActivity.currentInterests())
        } else if (OnboardingClickName.Skip_Click == onboardingClickName) {
            fragment.interestActivity.skipOnboarding()
        } else {
            val activity = fragment.interestActivity
            // Toggling happens only for an ObInterestActivity, and clicks on other activities are
            // ignored. The forum goes to AppSettings.toggleForum and its membership in the
            // selected list is flipped, so a second click on the same forum restores the list's
            // previous contents.
            if (activity is ObInterestActivity) {
                val forum = serializable as MelvodexForum
                AppSettings.toggleForum(activity, forum)
                val selected = fragment.interestActivity.selectedForums
                if (selected.contains(forum)) {
                    selected.remove(forum)
                } else {
                    selected.add(forum)
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        LoginFragment.x0(target, result)
    }

    /**
     * kinds 10 and 11 have their own branches; any other kind runs the subscription purchase
     * query, which expects an Emitter.
     */
    override fun call(t: Any?) {
        when (kind) {
            10 -> {
                val presenter = target as PostReactPresenter
                val list = t as List<UserBean?>
                presenter.onAllUsersLoaded(list)
            }
            11 -> {
                val presenter = target as LoadingPresenter
                val e = t as Throwable
                app.forum.core.AppSettings.printError(e)
                // Clears the loading flag before notifying the view; the view may be null when
                // none is attached.
                presenter.loading = false
                val view = presenter.getAttachedView() as LoadingView?
                view?.onLoadFailed()
            }
            else -> {
                val manager = target as BillingManager
                val emitter = t as Emitter<*>
                val purchases = ArrayList<Any?>()
                val client: BillingClient = manager.billingClient
                // Queries with the product type set to subs, the Play Billing subscription type; a
                // new empty purchases list is created on each call, so results from earlier calls
                // never mix into it.
                val builder = com.android.billingclient.api.m_2.a_2()
                builder.a = "subs"
                client.M(builder.a(), v_2(manager, purchases, emitter, 3))
            }
        }
    }

    /**
     * Runs once the deferred provider is available and stores the component it yields in the
     * proxy's availableComponent holder.
     */
    override fun handle(provider: Provider<Any?>) {
        val proxy = target as NativeComponentProxy
        Log.isLoggable("FirebaseCrashlytics", 3)
        val component = provider.get() as NativeComponent
        proxy.availableComponent.set(component)
    }

    override fun get(): Any? {
        val collector = target as e_2
        // Creates a throwaway WebView on collector.a only to read its default user agent string;
        // the view is not kept.
        return WebView(collector.a).settings.userAgentString
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        com.applovin.exoplayer2.m.m_2.a(target as com.applovin.exoplayer2.m.m_2, display)
    }

    override fun onVisibilityChanged(list: MutableList<Any?>, list2: MutableList<Any?>) {
        ei.c(target as ei, list, list2)
    }

    /**
     * Narrows the buffer to k_2 before delegating, so any other implementation fails the cast.
     */
    override fun releaseOutputBuffer(iVar: com.applovin.exoplayer2.c.i_2) {
        c_2.a(target as c_2, iVar as k_2)
    }

    override fun test(obj: Any?): Boolean {
        return AppConfigChecker.b(target as AppConfigChecker, obj as Class<*>)
    }

    /**
     * kind 4 mirrors a task's outcome into a completion source; any other kind parses a
     * registration reply bundle.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                val source = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    source.setResult(task.result)
                } else if (task.exception != null) {
                    source.setException(task.exception!!)
                }
                return null
            }
            else -> {
                // getResult rethrows an IOException failure as is; other failures surface as the
                // Tasks API's runtime execution exception.
                val result = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Keys are checked in this order: registration_id, then unregistered, then error.
                // For example, {error=RST} throws INSTANCE_ID_RESET, {error=TIMEOUT} throws
                // TIMEOUT, {registration_id=abc} returns abc, and a bundle with none of the three
                // keys logs and throws SERVICE_NOT_AVAILABLE.
                var string = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }
}
