// Stand-in for the InMobi ad SDK's visibility watcher (er).
package com.inmobi.media;

import java.util.List;

public class er {
    public interface c_2 {
        void onVisibilityChanged(List<Object> visible, List<Object> invisible);
    }
}
