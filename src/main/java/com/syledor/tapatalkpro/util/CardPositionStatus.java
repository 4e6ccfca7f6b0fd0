/*
 * Two constants naming which side of a card the spacing goes on.
 */
package com.syledor.tapatalkpro.util;

/**
 * Where a card list puts the gap between cards: above or below each card.
 */
public enum CardPositionStatus {
    margin_top, margin_bottom
}
