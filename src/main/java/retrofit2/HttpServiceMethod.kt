/*
 * Turns a service method call into an HTTP call and adapts it to the method's return type. invoke
 * builds a new OkHttpCall for each invocation and passes it to adapt, which each subclass
 * implements. CallAdapted returns whatever its call adapter produces. The two suspend variants
 * adapt the call, take the caller's continuation from the last argument, and start a coroutine on
 * it that awaits either the whole Response or only the body. An exception thrown while starting
 * goes to suspendAndThrow, inside a coroutine on that same continuation.
 */
package retrofit2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import okhttp3.ResponseBody

abstract class HttpServiceMethod<ResponseT, ReturnT>(
    val requestFactory: RequestFactory,
    val callFactory: okhttp3.Call.Factory,
    val responseConverter: Converter<ResponseBody, ResponseT>
) : ServiceMethod<ReturnT>() {

    /**
     * Because a new OkHttpCall is created each time, no call object is shared between invocations.
     */
    final override operator fun invoke(args: Array<out Any?>): ReturnT {
        @Suppress("UNCHECKED_CAST")
        return adapt(OkHttpCall(requestFactory, args, callFactory, responseConverter), args) as ReturnT
    }

    abstract fun adapt(call: OkHttpCall<ResponseT>, args: Array<out Any?>): Any?

    class CallAdapted<ResponseT, ReturnT>(
        requestFactory: RequestFactory,
        callFactory: okhttp3.Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, ReturnT>
    ) : HttpServiceMethod<ResponseT, ReturnT>(requestFactory, callFactory, responseConverter) {
        override fun adapt(call: OkHttpCall<ResponseT>, args: Array<out Any?>): ReturnT = callAdapter.adapt(call)
    }

    class SuspendForResponse<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: okhttp3.Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, Call<ResponseT>>
    ) : HttpServiceMethod<ResponseT, Any?>(requestFactory, callFactory, responseConverter) {
        override fun adapt(call: OkHttpCall<ResponseT>, args: Array<out Any?>): Any? {
            val callAdapted = callAdapter.adapt(call)
            // A suspend method receives its continuation as the last argument.
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Response<ResponseT>>
            return try {
                // startCoroutineUninterceptedOrReturn returns COROUTINE_SUSPENDED if the await
                // suspends, or the value itself if it completes at once. That return value is what
                // the suspend method's caller receives.
                suspend { callAdapted.awaitResponse() }.startCoroutineUninterceptedOrReturn(continuation)
            } catch (e: Exception) {
                suspend { suspendAndThrow(e) }.startCoroutineUninterceptedOrReturn(continuation)
            }
        }
    }

    class SuspendForBody<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: okhttp3.Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, Call<ResponseT>>
    ) : HttpServiceMethod<ResponseT, Any?>(requestFactory, callFactory, responseConverter) {
        val isNullable: Boolean = false

        override fun adapt(call: OkHttpCall<ResponseT>, args: Array<out Any?>): Any? {
            val callAdapted = callAdapter.adapt(call)
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<ResponseT?>
            return try {
                if (isNullable) {
                    suspend { callAdapted.awaitNullable() }.startCoroutineUninterceptedOrReturn(continuation)
                } else {
                    // await resumes the continuation with the body, not the whole Response.
                    suspend { callAdapted.await() }.startCoroutineUninterceptedOrReturn(continuation)
                }
            } catch (e: Exception) {
                suspend { suspendAndThrow(e) }.startCoroutineUninterceptedOrReturn(continuation)
            }
        }
    }
}
