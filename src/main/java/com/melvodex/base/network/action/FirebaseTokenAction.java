/*
 * Rx action that fetches the Firebase Cloud Messaging token and completes the emitter once the
 * token task settles; it never emits a value. The token comes from the instance-id component when
 * one is present, and otherwise from a task completed by a runnable run on the messaging object.
 * Success, failure and cancel listeners are attached before the completion listener. If anything
 * throws during setup, the emitter is completed and the exception is passed, with the current time
 * and thread, into the Crashlytics component.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

import rx.Emitter;
import rx.functions.Action1;

public final class FirebaseTokenAction implements Action1 {
   public final Context context;
   public FirebaseTokenAction(Context context) {
      super();

      this.context = context;
   }
   @Override
   public final void call(Object object) {
      final Emitter emitter = (Emitter) object;
      try {
          com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.n;
          FirebaseMessaging firebaseMessaging;
          // getInstance is called while holding the FirebaseMessaging class lock.
          synchronized (FirebaseMessaging.class) {
              firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
          }
          FirebaseInstanceIdInternal instanceId = firebaseMessaging.b;
          Task task;
          // With the instance-id component present, its token task is used directly. Otherwise a
          // completion source is created, and a runnable given the messaging object and that
          // source is passed to h's execute, so the returned task settles when that runnable sets
          // the source.
          if (instanceId != null) {
              task = instanceId.getTokenTask();
          } else {
              TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
              firebaseMessaging.h.execute(new com.amazon.device.ads.u_2(5, firebaseMessaging, taskCompletionSource));
              task = taskCompletionSource.getTask();
          }
          // Each add call returns the same task, so the success, failure, cancel and completion
          // listeners all observe one result.
          Task listenedTask = task.addOnSuccessListener(new androidx.room.h0_2(this.context, 16)).addOnFailureListener(new com.applovin.exoplayer2.d0_2(16));

          listenedTask.addOnCanceledListener(new com.applovin.exoplayer2.t0_2(11));

          // Completion fires for success, failure and cancellation alike, so subscribers only ever
          // see onCompleted from this action and never the token itself.
          listenedTask.addOnCompleteListener(new OnCompleteListener() {
              @Override
              public void onComplete(Task completedTask) {
                  emitter.onCompleted();
              }
          });
      } catch (Exception e) {
         // Completed before the error is recorded, so the subscriber has already finished if the
         // Crashlytics lookup below throws.
         emitter.onCompleted();
         FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
         if (crashlytics != null) {
            com.google.firebase.crashlytics.internal.common.r_2 controller = crashlytics.a.g;
            Thread currentThread = Thread.currentThread();
            long currentTimeMillis = System.currentTimeMillis();
            com.google.firebase.crashlytics.internal.common.t_2 writeTask = new com.google.firebase.crashlytics.internal.common.t_2(controller, currentTimeMillis, e, currentThread);
            controller.e.a(new com.google.firebase.crashlytics.internal.common.i_2(writeTask));
         } else {
            // Thrown after onCompleted, so it escapes from call even though the subscriber has
            // already completed.
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
         }
      }
   }
}
