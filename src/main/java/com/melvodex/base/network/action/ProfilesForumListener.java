/*
 * Bridges ForumRepository results to ProfilesActivity. When the list is non-empty and its first
 * forum is not null, that forum is set on the activity and init is called. An empty list or a null
 * first entry leaves the activity untouched.
 */
package com.melvodex.base.network.action;

import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

public final class ProfilesForumListener implements ForumRepository.ForumsLoadedListener {
   public final ForumRepository.ForumSelectionListener listener;
   public ProfilesForumListener(ProfilesActivity.ForumSelectionCallback listener) {
      super();
      this.listener = listener;
   }
   @Override
   public final void onForumsLoaded(ArrayList<MelvodexForum> forums) {
      int size = forums.size();
      ForumRepository.ForumSelectionListener fsl = this.listener;
      if (size > 0) {
         MelvodexForum forum = forums.get(0);
         // The cast holds because the constructor only accepts a ForumSelectionCallback.
         ProfilesActivity.ForumSelectionCallback activityListener = (ProfilesActivity.ForumSelectionCallback) fsl;
         if (forum != null) {
            ProfilesActivity activity = activityListener.activity;
            activity.melvodexForum = forum;
            String tag = ProfilesActivity.TAG;
            activity.init();
         }
      }
   }
}
