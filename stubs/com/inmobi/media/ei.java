// Stand-in for the InMobi ad SDK's visibility tracker (ei); tracks nothing.
package com.inmobi.media;

import java.util.List;

public class ei {
    public static void c(ei tracker, List<Object> visible, List<Object> invisible) {
    }
}
