/*
 * Callback that ShakeListener invokes once for each shake it detects.
 */
package com.bradeno.mfsp.callback;

public interface ShakeCallback {
	public abstract void onShake();
}
