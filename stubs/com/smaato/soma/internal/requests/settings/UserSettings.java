// Stand-in for the Smaato SOMA SDK's user settings.
package com.smaato.soma.internal.requests.settings;

public class UserSettings {
}
