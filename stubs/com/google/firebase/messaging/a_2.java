// Stand-in for Firebase Messaging's token store; it keeps nothing.
package com.google.firebase.messaging;

public class a_2 {
}
