// Stand-in for the GIF client's start-up step (not served): there is nothing to start.
package startup;

public final class InitHelper {
}
