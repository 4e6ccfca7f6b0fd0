// Stand-in for the Smaato ad SDK's unified bidding id.
package com.smaato.sdk.core.ub;

public class UbId {
}
