/*
 * Reads forum members out of engine replies and starts user approval calls, bound to one forum
 * status and context. parseMembers turns a reply map into UserBean objects and is shared by the
 * member and inactive-user callbacks. approveUser returns an Observable whose subscription fires
 * the engine call, which ApproveUserCallback completes.
 */
package app.sytaria;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

import app.forum.core.MapReader;

import base.BaseActivity;

public final class ForumUserApi {
   public final Context context;
   public final ForumStatus forumStatus;

   public ForumUserApi(BaseActivity activity, ForumStatus forumStatus) {

      Context context = activity.getApplicationContext();
      // The application context is preferred; the activity itself is kept only when that returns
      // null.
      this.context = context != null ? context : activity;

      this.forumStatus = forumStatus;
   }

   public final ArrayList parseMembers(EngineResponse response) {
      ArrayList memberList = new ArrayList();
      HashMap responseData = (HashMap)response.getResponse();
      // A reply with no map yields an empty list, never null, so callers can iterate the result
      // directly.
      if (responseData == null) {
         return memberList;
      } else {
         MapReader mapReader = new MapReader(responseData);
         if (responseData.containsKey("member_count")) {
            mapReader.getInteger("member_count").intValue();
         }

         if (responseData.containsKey("list")) {
            Object[] rawMembers = (Object[])responseData.get("list");
            if (rawMembers != null) {
               for(int i = 0; i < rawMembers.length; ++i) {
                  HashMap raw = (HashMap)rawMembers[i];
                  MapReader rawReader = new MapReader(raw);
                  UserBean user = new UserBean();
                  // Without a forum status the user's forum id is left unset.
                  if (forumStatus != null)
                     user.setFid(forumStatus.getId());

                  user.setFuid(rawReader.getInteger("user_id"));
                  user.setForumAvatarUrl(rawReader.getString("icon_url"));
                  user.setForumUsername(rawReader.getString("user_name"));
                  // Activity text comes from current_activity first, then current_action; the
                  // timestamp branch is tried only when both are missing, so an entry holding both
                  // strings uses current_activity.
                  if (raw.containsKey("current_activity")) {
                     user.setLastActivity(rawReader.getString("current_activity"));
                  } else if (raw.containsKey("current_action")) {
                     user.setLastActivity(rawReader.getString("current_action"));
                  } else if (raw.containsKey("last_activity_time")) {
                     int timestamp = rawReader.getInteger("timestamp");
                     user.setLastActivityTimestamp(timestamp);
                  }

                  user.setOnline(rawReader.getBoolean("is_online"));
                  user.setEmail(rawReader.getString("email"));
                  // HashMap.get returns null for a missing key, so the activity time is then set
                  // to null.
                  user.setLastActivityTime((Date)raw.get("last_activity_time"));
                  user.setUserIdentity(rawReader.getString("user_type", "normal"));
                  memberList.add(user);
               }
            }
         }

         return memberList;
      }
   }

   public final Observable<ApprovalResult<Boolean>> approveUser(int userId, String userName, boolean approved) {
      ArrayList params = new ArrayList();
      params.add(userId);
      params.add(userName);
      // The approval flag is sent as 1 when approved is true and as 2 otherwise.
      params.add(approved ? 1 : 2);
      // Nothing is sent until subscription; each subscriber starts its own m_approve_user call
      // with the same params list.
      return Observable.create(new Action1() {
         @Override
         public void call(Object value) {
            Emitter userEmitter = (Emitter)value;
            MelvodexEngine engine = new MelvodexEngine(new ApproveUserCallback(userEmitter), forumStatus, context, null);
            engine.call("m_approve_user", params);
         }
      }, Emitter.BackpressureMode.BUFFER);
   }

   /**
    * Shared result holder: result is the reply's result flag, loginMod the moderator flag, and
    * value a payload whose type depends on the caller.
    */
   public static final class ApprovalResult<T> {
      public boolean result;
      public T value;
      public final boolean loginMod;

      public ApprovalResult(boolean loginMod) {
         this.loginMod = loginMod;
      }
   }
}
