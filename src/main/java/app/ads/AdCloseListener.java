/*
 * Declares the one callback that the ad helpers call when an ad closes or is skipped.
 */
package app.ads;

public interface AdCloseListener {

	void onClose();
}
