// Stand-in for the Smaato ad SDK's consumer.
package com.smaato.sdk.video.fi;

public interface NonNullConsumer<T> {
    void accept(T t);
}
