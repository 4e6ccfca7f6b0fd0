// Stand-in for the Smaato ad SDK's functional interface BiFunction.
package com.smaato.sdk.core.util.fi;

public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}
