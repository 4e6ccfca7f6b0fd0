// Stand-in for the Smaato ad SDK's config parameter.
package com.smaato.sdk.core.config;

public class Param {
}
