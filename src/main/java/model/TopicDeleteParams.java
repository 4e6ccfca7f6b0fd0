/*
 * Immutable pair handed to topic deletion; no other deleteMode values are rejected here.
 */
package model;

/**
 * How a topic is to be deleted: deleteMode 1 is a soft delete, 2 a permanent one; reason may be
 * null.
 */
public final class TopicDeleteParams {
    public final int deleteMode;
    public final String reason;

    public TopicDeleteParams(int deleteMode, String reason) {
        this.deleteMode = deleteMode;
        this.reason = reason;
    }
}
