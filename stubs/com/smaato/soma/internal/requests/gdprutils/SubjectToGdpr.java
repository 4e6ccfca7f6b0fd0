// Stand-in for the Smaato SOMA SDK's GDPR applicability values.
package com.smaato.soma.internal.requests.gdprutils;

public enum SubjectToGdpr {
    CMPGDPRDisabled("0"), CMPGDPRUnknown("-1");

    private final String value;

    SubjectToGdpr(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
