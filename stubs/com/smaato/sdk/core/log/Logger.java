// Stand-in for the Smaato ad SDK's logger.
package com.smaato.sdk.core.log;

public interface Logger {
}
