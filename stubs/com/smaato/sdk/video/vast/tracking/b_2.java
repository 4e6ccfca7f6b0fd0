// Stand-in for the Smaato ad SDK's VAST event tracker (minified names): the trackings already fired.
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.video.vast.model.Tracking;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public final Set<Tracking> b = new HashSet<>();
}
