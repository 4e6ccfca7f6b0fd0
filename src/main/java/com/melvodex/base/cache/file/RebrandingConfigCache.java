/*
 * Wraps a RebrandingConfig in a BaseCacheObject, adding writeTime; the final field is set once, in
 * the constructor.
 */
package com.melvodex.base.cache.file;

import com.melvodex.base.forum.RebrandingConfig;

/**
 * The rebranded app's configuration as kept in its cache file.
 */
public class RebrandingConfigCache extends BaseCacheObject {
    public final RebrandingConfig rebrandingConfig;

    public RebrandingConfigCache(RebrandingConfig rebrandingConfig) {
        this.rebrandingConfig = rebrandingConfig;
    }
}
