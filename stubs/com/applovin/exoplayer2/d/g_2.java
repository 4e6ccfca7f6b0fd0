// Stand-in for AppLovin's bundled ExoPlayer DRM session event dispatcher; dispatches nothing.
package com.applovin.exoplayer2.d;

public class g_2 {
    public static class a_2 {
        public static void a(a_2 dispatcher, g_2 listener, Exception error) {
        }
    }
}
