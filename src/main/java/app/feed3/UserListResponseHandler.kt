/*
 * Turns a user-list engine response into UserBean objects and pushes them to an Rx emitter. Each
 * map in the "result" array becomes a user tagged with the current forum's id; entries that are
 * not maps are skipped. A missing or non-array result gives an empty list, so the emitter always
 * gets exactly one list and then completes.
 */
package app.feed3

import com.melvodex.base.model.UserBean
import com.melvodex.base.network.engine.EngineResponse
import com.melvodex.base.network.engine.EngineResponseHandler

import java.util.ArrayList
import java.util.HashMap

import app.forum.core.MapReader
import rx.Emitter

class UserListResponseHandler(
    @JvmField val forumSource: EmotionContext,
    @JvmField val emitter: Emitter<in ArrayList<UserBean>>
) :
    EngineResponseHandler<Any?>() {
    override fun onResponse(response: EngineResponse<Any?>) {
        val userInfos = ArrayList<UserBean>()
        val map = response.getResponse() as HashMap<*, *>
        val data = MapReader(map)
        if (data.get("result") is Array<*>) {
            val arrayUserInfos = data.get("result") as Array<*>
            for (obj in arrayUserInfos) {
                if (obj is HashMap<*, *>) {
                    val forumId = forumSource.forumStatus.id
                    val map = obj as HashMap<Any, Any>
                    val user = UserBean()
                    val reader = MapReader(map)
                    user.fid = forumId
                    // A missing user_id becomes 0, and a missing username or avatar becomes an
                    // empty string.
                    user.fuid = reader.getInt("user_id",0)
                    user.forumUsername = reader.getString("username","")
                    user.forumAvatarUrl = reader.getString("avatar","")
                    userInfos.add(user)
                }
            }
        }
        emitter.onNext(userInfos)
        emitter.onCompleted()
    }
}
