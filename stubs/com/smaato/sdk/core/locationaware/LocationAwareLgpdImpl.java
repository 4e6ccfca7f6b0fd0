// Stand-in for the Smaato ad SDK's LGPD location check; does nothing.
package com.smaato.sdk.core.locationaware;

public class LocationAwareLgpdImpl {
    public void checkConsentCountry() {
    }
}
