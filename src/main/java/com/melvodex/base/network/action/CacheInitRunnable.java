/*
 * Runnable that, when run, asks PushTokenRegistrar to request a push token using the application
 * context of the context it was given.
 */
package com.melvodex.base.network.action;

import android.content.Context;

public final class CacheInitRunnable implements Runnable {
   public final Context context;
   public CacheInitRunnable(Context context) {
      super();
      this.context = context;
   }
   @Override
   public final void run() {
      PushTokenRegistrar.requestPushToken(this.context.getApplicationContext());
   }
}
