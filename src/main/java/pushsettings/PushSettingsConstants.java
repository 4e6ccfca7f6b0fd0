package pushsettings;

/**
 * Names of the push settings kept on the device.
 */
public final class PushSettingsConstants {
    /** The prefix of the global settings' keys: they have no forum id. */
    public static final String globalId = "";
}
