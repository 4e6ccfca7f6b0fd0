// Stand-in for the Smaato ad SDK's state machine.
package com.smaato.sdk.core.util;

public class StateMachine {
}
