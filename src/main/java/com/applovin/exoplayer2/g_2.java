package com.applovin.exoplayer2;

import android.os.Bundle;

/** A value kept in a Bundle; its a_2 rebuilds one from the Bundle. */
public interface g_2 {
    interface a_2 {
        g_2 fromBundle(Bundle bundle);
    }
}
