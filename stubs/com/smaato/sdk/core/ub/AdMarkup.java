// Stand-in for the Smaato ad SDK's ad markup.
package com.smaato.sdk.core.ub;

public class AdMarkup {
}
