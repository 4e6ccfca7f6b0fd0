/*
 * Maps the type string of an incoming push message to its enum constant by exact match on each
 * constant's value.
 */
package com.syledor.tapatalkpro.push;

/**
 * The kinds of push message, by the type value they carry.
 */
public enum PushType {
    PM("pm"), CONV("conv"), SUB("sub"), TAG("tag"), NEWTOPIC("newtopic"), AWARD("award");

    public final String value;

    PushType(String value) {
        this.value = value;
    }

    /** The kind of a type value; unknown values are topic replies (SUB). */
    public static PushType of(String value) {
        for (PushType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        // Null, empty and unmatched strings all end up here, so callers never get null back.
        return SUB;
    }
}
