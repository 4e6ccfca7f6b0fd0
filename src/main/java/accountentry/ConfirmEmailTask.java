/*
 * Declares only the callback through which the resend's outcome comes back as an int code.
 */
package accountentry;

/** Sends the account's confirmation email again. */
public interface ConfirmEmailTask {
    /** Hears the outcome: 0 nothing sent, 1 sent, any other value the account is confirmed already. */
    interface Callback {
        void handleEmailConfirmResult(int result);
    }
}
