/*
 * Receives the new left/top position followed by the previous one.
 */
package com.bradeno.mfsp.view;

public interface OnChangeListener {
	void onChanged(int cur_l, int cur_t, int oldl, int oldt);
}
