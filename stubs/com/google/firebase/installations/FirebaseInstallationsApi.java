// Stand-in for Firebase's installations interface, the component type FirebaseApp is asked for.
package com.google.firebase.installations;

/**
 * Declares no methods, unlike Firebase's, which has getId and getToken.
 */
public interface FirebaseInstallationsApi {
}
