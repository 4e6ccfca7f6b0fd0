/*
 * Base for cached payloads: subclasses add the data, and this class holds writeTime.
 */
package com.melvodex.base.cache.file;

import java.io.Serializable;

/**
 * An object kept in a cache file, with the time it was written.
 */
public class BaseCacheObject implements Serializable {
    public long writeTime;
}
