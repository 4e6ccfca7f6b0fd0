/*
 * Turns a stored Base64 string back into its raw bytes with Android's Base64 decoder.
 */
package app.forum.core;

import android.util.Base64;

/**
 * Stored passwords are kept Base64-encoded.
 */
public final class PasswordEncoder {
    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
