/*
 * Keeps only the online users of a successful FetchResult whose user list passes d_2.d0; any other
 * result is returned unchanged.
 */
package app.sytaria;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.Iterator;

import rx.functions.Func1;

import app.feed3.OnlineUsersFetcher;

public final class OnlineUserFilter implements Func1 {
   @Override
   public final Object call(Object value) {
      OnlineUsersFetcher.FetchResult fetchResult = (OnlineUsersFetcher.FetchResult) value;
      if (fetchResult.success && androidx.navigation.fragment.d_2.d0(fetchResult.users)) {
         ArrayList onlineUsers = new ArrayList();
         Iterator iterator = fetchResult.users.iterator();

         while(iterator.hasNext()) {
            UserBean user = (UserBean)iterator.next();
            if (user.isOnline()) {
               onlineUsers.add(user);
            }
         }

         // The new result holds only the online users and a true success flag; errorMessage and
         // resultReason are not carried over. For 3 users with 1 online, it holds 1.
         OnlineUsersFetcher.FetchResult resultCopy = new OnlineUsersFetcher.FetchResult();
         resultCopy.success = true;
         resultCopy.users = new ArrayList(onlineUsers);
         fetchResult = resultCopy;
      }

      return fetchResult;
   }
}
