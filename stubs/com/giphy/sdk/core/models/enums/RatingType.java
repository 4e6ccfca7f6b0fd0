// Stand-in for the Giphy client's content ratings (not served).
package com.giphy.sdk.core.models.enums;

public enum RatingType {
    /**
     * Only r; the Giphy SDK also has g, pg, pg13 and others.
     */
    r
}
