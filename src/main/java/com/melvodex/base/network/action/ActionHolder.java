/*
 * Holds one mutable callback that LoginResultHandler reads and casts when a login response
 * arrives.
 */
package com.melvodex.base.network.action;

public final class ActionHolder {
   public ActionCallback callback;
   public interface ActionCallback {

   }
}
