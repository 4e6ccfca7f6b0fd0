package model;

/**
 * Marks the place of an ad row in a thread's list.
 */
public final class AdPlaceholder {
}
