package app.likes

import com.applovin.exoplayer2.l.p_2
import com.melvodex.base.model.UserBean
import util.ErrorLogger
import rx.functions.Action1

/**
 * Mode 0 delivers a loaded page with hasMore set to true. Any other mode treats the result as a
 * Throwable, logs it and reports empty awards.
 */
class ResultHandler(val mode: Int, val target: Any, val refresh: Boolean): Action1<Any?>,
    p_2.a_2 {
    override fun call(result: Any?) {
        when (mode) {
            0 -> (target as PostReactPresenter).onPageLoaded(result as List<UserBean?>, true, refresh)
            else -> {
                ErrorLogger.log(result as Throwable)
                (target as PostReactPresenter).onAwardsLoaded(null, refresh)
            }
        }
    }

    /**
     * This is the second callback role of this class. It casts target and listener to the expected
     * types without any check.
     */
    override fun invoke(listener: Any?) {
        com.applovin.exoplayer2.a.a_2.i(
            target as com.applovin.exoplayer2.a.b_2.a_2,
            refresh,
            listener as com.applovin.exoplayer2.a.b_2
        )
    }
}
