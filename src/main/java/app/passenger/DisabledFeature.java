/*
 * Reports the feature as always off; release does nothing.
 */
package app.passenger;

public class DisabledFeature {
	public static boolean isEnabled() {
		return false;
	}

	public void release() {}
}
