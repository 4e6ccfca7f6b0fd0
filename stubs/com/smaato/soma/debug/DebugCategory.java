// Stand-in for the Smaato SOMA SDK's debug category.
package com.smaato.soma.debug;

public enum DebugCategory {
    DEBUG, ERROR
}
