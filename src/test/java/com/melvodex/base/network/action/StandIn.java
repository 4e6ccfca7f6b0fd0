/*
 * A JUnit rule that gives each test its own StandInServer, plus helpers that build ForumStatus
 * objects against it and wait on asynchronous results. before starts the server, and after stops
 * it and clears the Redirect property, so one test's server and redirect do not reach the next.
 * forum and signedIn read a forum's url from the server data. until and await poll for roughly 30
 * seconds, running main-looper work, and fail the test if nothing arrives.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.fail;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.MelvodexEngine;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;
import standin.Redirect;
import standin.StandInServer;

/** The stand-in server for one test, with the app's HTTP client sent to it. */
public final class StandIn extends ExternalResource {
    /**
     * Replaced in before for every test. Tests read its state and forumById data, and some stop it
     * early to check behaviour without it.
     */
    public StandInServer server;

    @Override
    protected void before() throws IOException {
        server = StandInServer.start();
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared after the server stops, so the redirect does not outlast this test's server.
        System.clearProperty(Redirect.PROPERTY);
    }

    /** A status for a forum of the data, not signed in. */
    public ForumStatus forum(int id) {
        MelvodexForum forum = new MelvodexForum();
        forum.setId(id);
        // Only the id and url are set, so the status starts with no user and no other forum fields
        // from the data.
        forum.setUrl(server.forumById(String.valueOf(id)).get("url").getAsString());
        ForumStatus status = new ForumStatus(RuntimeEnvironment.getApplication());
        status.melvodexForum = forum;
        return status;
    }

    /** The same, signed in with the forum's login. */
    public ForumStatus signedIn(int id, String userName, String password) {
        ForumStatus status = forum(id);
        // The sign-in's outcome is not checked here, so a failed sign-in shows up only in the
        // caller's later asserts.
        new SignInAction(RuntimeEnvironment.getApplication(), status, MelvodexEngine.CallMethod.SNC)
                .signIn(userName, password, true, false, false, false, new NoOpSignInListener(), null);
        return status;
    }

    /** Waits, letting the main thread run the answers posted to it, until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds, each a 10 ms sleep followed by idling the main looper: about 30
        // seconds at least before giving up. The condition is checked before every round, so one
        // that already holds returns at once.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a condition that became true on the last round
        // still passes.
        if (!condition.getAsBoolean()) {
            fail("not reached");
        }
    }

    /** The first item, letting the main thread run the answers posted to it meanwhile. */
    public static <T> T await(Observable<T> observable) throws InterruptedException {
        AtomicReference<T> item = new AtomicReference<>();
        // Errors are printed rather than rethrown, so a failing Observable ends in the no-answer
        // failure after the full wait.
        observable.subscribe(item::set, Throwable::printStackTrace);
        for (int i = 0; i < 3000 && item.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The loop and this check both treat null as no answer, so an Observable whose only item
        // is null always fails here.
        if (item.get() == null) {
            fail("no answer");
        }
        return item.get();
    }
}
