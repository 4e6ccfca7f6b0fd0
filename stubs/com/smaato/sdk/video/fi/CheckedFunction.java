// Stand-in for the Smaato ad SDK's checked function.
package com.smaato.sdk.video.fi;

public interface CheckedFunction<T, R> {
    R apply(T t);
}
