// Stand-in for the Smaato ad SDK's functional interface Function.
package com.smaato.sdk.core.util.fi;

public interface Function<T, R> {
    R apply(T t);
}
