/*
 * GoldPoint is the only constant, so every Symbol value is GoldPoint.
 */
package com.melvodex.wallet.currency;

/** The currencies of the user's wallet. */
public enum Symbol {
    GoldPoint
}
