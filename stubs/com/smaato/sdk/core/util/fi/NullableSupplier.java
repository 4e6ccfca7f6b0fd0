// Stand-in for the Smaato ad SDK's functional interface NullableSupplier.
package com.smaato.sdk.core.util.fi;

public interface NullableSupplier<T> {
    T get();
}
