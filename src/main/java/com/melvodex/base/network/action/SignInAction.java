/*
 * Signs a ForumStatus in through a MelvodexEngine whose callback is this action. signIn sends
 * login, signInStored goes through the token step first, and autoLogin marks the status signed in
 * with no request at all. Callbacks gather in listeners and are never removed here, so every
 * callback added on one action hears each later reply. On a successful login reply, the user's id,
 * name, password and permissions are written into the status's forum before any listener runs, so
 * listeners see the updated status.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import app.forum.core.MapReader;
import forums.ForumManager;
import rx.Emitter;
import rx.Observable;
import session.UserSession;

/**
 * Signs in to a forum account with user name and password (the forum's login method), or with the
 * app account's SSO dynamic token (sign_in). The forum status takes the signed-in user; the
 * callbacks hear the outcome, or the server's message.
 */
public final class SignInAction implements EngineCallback {
    public final Context context;
    public final ForumStatus forumStatus;
    public final MelvodexEngine engine;
    public final ArrayList<SignInCallback> listeners = new ArrayList<>();
    public String userName;
    public String password;
    public String email;
    public HashMap extras;
    /** Set when the SSO token came from the cache. */
    public boolean rememberLogin;
    /** Set while a sign-in waits for the silent-user check (LoginResultHandler). */
    public boolean pending;
    /** The statuses this action signed in, the last on top. */
    public final Stack<ForumStatus> people = new Stack<>();

    public interface SignInCallback {
        void onSuccess(ForumStatus status);

        void onError(int code, String res, String message);
    }

    public SignInAction(Context context, ForumStatus forumStatus, MelvodexEngine.CallMethod callMethod) {
        this.context = context;
        this.forumStatus = forumStatus;
        this.engine = new MelvodexEngine(this, forumStatus, context, null);
        this.engine.callMethod = callMethod;
    }

    public final void addCallback(SignInCallback callback) {
        listeners.add(callback);
    }

    public final void signIn(String userName, String password, boolean b1, boolean b2, boolean b3, boolean b4, SignInCallback callback, HashMap extras) {
        this.userName = userName;
        this.password = password;
        addCallback(callback);
        ArrayList<Object> args = new ArrayList<>();
        // Both values go as byte arrays, which the XML-RPC writer sends as base64, so non-ASCII
        // names arrive as their UTF-8 bytes.
        args.add(userName.getBytes(StandardCharsets.UTF_8));
        args.add(password.getBytes(StandardCharsets.UTF_8));
        engine.call("login", args);
    }

    /** Web view sign-in: the forum session is the cookies kept from it, so the status is signed in. */
    public final void autoLogin(SignInCallback callback) {
        // Only the given callback hears the outcome; the listeners list is not touched.
        forumStatus.setLogin(true);
        forumStatus.loginExpire = false;
        callback.onSuccess(forumStatus);
    }

    /** SSO: the forum's dynamic token for the app account, then sign_in with it (SignInSubscriber). */
    public final void signInStored(String userName, String password, String email, boolean b1, boolean b2, boolean b3, HashMap extras, boolean b4, SignInCallback callback, Object unused) {
        // After this call userName and password are never null, and a missing email falls back to
        // the app session's email.
        this.userName = userName == null ? "" : userName;
        this.password = password == null ? "" : password;
        this.email = email != null ? email : UserSession.getInstance().getEmail();
        this.extras = extras;
        addCallback(callback);
        // BUFFER backpressure queues what RemoteTokenAction emits until SignInSubscriber takes it.
        // The callback is added before the subscription starts.
        Observable.create(new RemoteTokenAction(this), Emitter.BackpressureMode.BUFFER).subscribe(new SignInSubscriber(this));
    }

    /** The MD5 (hex) of "forum id|app user id|app token" that goes with the SSO token. */
    public final String buildTtgHash() {
        UserSession session = UserSession.getInstance();
        try {
            // Example: forum id 12, app user id 345 and token t hash the text "12|345|t".
            byte[] digest = MessageDigest.getInstance("MD5").digest((forumStatus.getId() + "|" + session.getAuId() + "|" + session.getToken()).getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the 16 digest bytes as a positive number, and %032x pads
            // the result back to 32 hex digits, keeping leading zeros that toString(16) would
            // drop; any failure yields an empty string.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** Keeps the signed-in account's user name and password with the forum. */
    public final void storeCredentials(String userName, String password) {
        forumStatus.melvodexForum.setUserName(userName);
        forumStatus.melvodexForum.setRawPassword(password);
        // The forum is saved through ForumManager at once, so the credentials outlive this action.
        ForumManager.Holder.INSTANCE.saveForum(forumStatus.melvodexForum);
    }

    /** Ends the sign-in; on success the listeners get the signed-in status. */
    public final void finish(boolean success, boolean signIn) {
        // With success false nobody is notified; no onError comes from here.
        for (SignInCallback callback : listeners) {
            if (success) {
                callback.onSuccess(forumStatus);
            }
        }
    }

    /**
     * Each listener gets code 0, with the message in the res slot and an empty message.
     */
    public static void reportError(SignInAction action, String message) {
        for (SignInCallback callback : action.listeners) {
            callback.onError(0, message, "");
        }
    }

    @Override
    public final void onResponse(EngineResponse response) {
        // A transport failure, a fault or a map with result=false all land here. Each listener
        // gets the engine's reason code, error text and result_url, for instance onError(7, "Wrong
        // password", null) when result_url is absent.
        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            for (SignInCallback callback : listeners) {
                callback.onError(response.getResultReason(), response.getErrorMessage(), response.getResultUrl());
            }
            return;
        }
        MapReader reader = new MapReader((HashMap) response.getResponse());
        MelvodexForum forum = forumStatus.melvodexForum;
        forum.setUserId(reader.getString("user_id"));
        forum.setUserName(reader.getString("username", userName));
        // The password is always the one kept from the sign-in call, never one from the reply.
        forum.setRawPassword(password);
        forumStatus.setLogin(true);
        forumStatus.loginExpire = false;
        forumStatus.setPmEnable(reader.getBoolean("can_pm"));
        forumStatus.setCanSendPm(reader.getBoolean("can_send_pm"));
        forumStatus.setRegisterEmail(reader.getString("email"));
        for (SignInCallback callback : listeners) {
            callback.onSuccess(forumStatus);
        }
    }

    @Override
    public final void onFinish(boolean success) {
    }

    @Override
    public final boolean isFinished() {
        return false;
    }
}
