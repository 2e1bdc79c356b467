// Stand-in for the Metaps offer-wall SDK's reward receiver: an ad service, not rebuilt.
package net.metaps.sdk;

public interface Receiver {
	/** Called once for each finished offer, with the points it earned. */
	void retrieve(int points);
}
