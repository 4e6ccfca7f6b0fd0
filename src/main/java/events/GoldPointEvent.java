/*
 * Carries one currency balance as an immutable event; balance and usdRate stay unparsed strings.
 */
package events;

import com.melvodex.wallet.currency.Symbol;

/**
 * The user's balance in a currency, posted on the event bus when the account sync brings it.
 */
public final class GoldPointEvent {
    public final Symbol symbol;
    public final String balance;
    /** The worth of one unit in US dollars. */
    public final String usdRate;

    /**
     * Every field is final and set only here, so a posted event cannot change.
     */
    public GoldPointEvent(Symbol symbol, String balance, String usdRate) {
        this.symbol = symbol;
        this.balance = balance;
        this.usdRate = usdRate;
    }
}
