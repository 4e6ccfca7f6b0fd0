// Stand-in for the Smaato ad SDK's functional interface Predicate.
package com.smaato.sdk.core.util.fi;

public interface Predicate<T> {
    boolean test(T t);
}
