// Stand-in for the AppLovin mediation debugger's ad unit.
package com.applovin.impl.mediation.debugger.b.a;

public class a_2 {
}
