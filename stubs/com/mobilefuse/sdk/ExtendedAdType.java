// Stand-in for the MobileFuse ad SDK's ad type.
package com.mobilefuse.sdk;

public class ExtendedAdType {
}
