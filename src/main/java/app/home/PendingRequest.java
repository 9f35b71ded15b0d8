/*
 * Mutable holder for a request: a set of pending keys plus a timestamp, an active flag, a token
 * and a timeout in milliseconds.
 */
package app.home;

import java.util.LinkedHashSet;

public final class PendingRequest {
	/**
	 * LinkedHashSet drops duplicate keys and iterates in first-insertion order.
	 */
	public final LinkedHashSet pendingKeys;

	public int timestamp;

	public boolean isActive;

	public String token;

	public long timeoutMillis;

	public PendingRequest() {
		pendingKeys = new LinkedHashSet<String>();
	}
}
