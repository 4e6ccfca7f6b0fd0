// Stand-in for the Smaato ad SDK's null helpers.
package com.smaato.sdk.core.util;

import com.smaato.sdk.core.util.fi.Consumer;

public class Objects {
    public static <T> void onNotNull(T value, Consumer<T> consumer) {
        if (value != null) consumer.accept(value);
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
