// Stand-in for the Display.io ad SDK's controller: it has no placements.
package com.brandio.ads;

public class Controller {
    private static final Controller INSTANCE = new Controller();

    public static Controller b() {
        return INSTANCE;
    }

    /** The placement of the given id: none here. */
    public Object d(String placementId) {
        return null;
    }
}
