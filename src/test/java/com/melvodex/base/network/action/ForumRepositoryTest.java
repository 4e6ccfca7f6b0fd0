/*
 * Checks how ForumRepository and ForumListRequest fetch forum records from the StandInServer, and
 * how ForumRepository keeps a forum locally. Results are taken with StandIn.await, which runs
 * main-looper work while it waits. The error case instead subscribes directly with an error
 * action. The After step closes TkForumDaoCore so the next test does not inherit its state.
 */
package com.melvodex.base.network.action;

import static org.junit.Assert.assertEquals;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.MelvodexForum;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import rx.Emitter;
import rx.Observable;

@RunWith(HostRunner.class)
public class ForumRepositoryTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @After
    public void closeDatabase() {
        TkForumDaoCore.close();
    }

    @Test
    public void loadsAForumByIdAndKeepsIt() throws Exception {
        // None of the forums an earlier test's sync left in memory.
        forums.ForumManager.Holder.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The expected url is read from the server's own data for forum 101, so the check follows
        // whatever url that data gives.
        MelvodexForum forum = StandIn.await(new ForumRepository(RuntimeEnvironment.getApplication()).getForum(101));
        assertEquals("Air Pilots", forum.getName());
        assertEquals(standIn.server.forumById("101").get("url").getAsString(), forum.getUrl());
        // Kept: with the server gone the forum still loads.
        standIn.server.stop();
        // A fresh ForumRepository is built after the server stops, so the name cannot come from
        // this object's fields or from a new request; it must come from what the first call kept.
        assertEquals("Air Pilots", StandIn.await(new ForumRepository(RuntimeEnvironment.getApplication()).getForum(101)).getName());
    }

    @Test
    public void anUnknownForumIsAnError() {
        AtomicReference<Throwable> error = new AtomicReference<>();
        Observable<MelvodexForum> forum = new ForumRepository(RuntimeEnvironment.getApplication()).getForum(999);
        // The error is read right after subscribe with no wait, so the test expects getForum(999)
        // to have failed by the time subscribe returns.
        forum.subscribe(f -> { }, error::set);
        assertEquals("Get Forum Info Failed", error.get().getMessage());
    }

    @Test
    public void listsForumsByIdAndByUrl() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("102");
        ArrayList<String> urls = new ArrayList<>();
        urls.add(standIn.server.forumById("101").get("url").getAsString());
        // requestForums takes ids and urls as two lists and hands its result to a callback.
        // Wrapping the call in Observable.create with a buffering emitter turns that callback into
        // an item StandIn.await can take.
        ArrayList<MelvodexForum> forums = StandIn.await(Observable.<ArrayList<MelvodexForum>>create(emitter ->
                new ForumListRequest(RuntimeEnvironment.getApplication()).requestForums(ids, urls, emitter::onNext), Emitter.BackpressureMode.BUFFER));
        // The asserted order puts the forum asked for by id 102 first and the one asked for by
        // forum 101's url second.
        assertEquals("Sea Sailors", forums.get(0).getName());
        assertEquals("Air Pilots", forums.get(1).getName());
    }
}
