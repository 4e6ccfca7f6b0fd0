// Stand-in for the Smaato ad SDK's consumer helpers; does nothing.
package com.smaato.sdk.video.fi;

public class NonNullConsumerUtils {
    public static void a(NonNullConsumer<?> first, NonNullConsumer<?> second, Object value) {
    }
}
