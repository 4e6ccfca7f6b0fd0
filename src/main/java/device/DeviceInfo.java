/*
 * Holds one process-wide device id in a static field, which is null until something assigns it.
 */
package device;

/**
 * The device id the ad requests send; while none is kept, they derive one from the Android id.
 */
public final class DeviceInfo {
    public static String deviceId;
}
