// Stand-in for the GIF client's set-up step (not served): there is nothing to set up.
package setup;

public final class InitHelper {
}
