// Stand-in for Firebase's app: it holds no components.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    public <T> T get(Class<T> type) {
        // Always null; the real app returns the registered component.
        return null;
    }
}
