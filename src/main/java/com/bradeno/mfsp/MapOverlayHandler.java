/*
 * Handler that applies results for a LocationOverlay. Message -1 toasts the overlay's tipMessage
 * in overlayActivity, message 0 draws the stored locationItems through showOverlayItems, and other
 * codes do nothing.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MapOverlayHandler extends Handler {
	final LocationOverlay overlay;

	MapOverlayHandler(LocationOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Exceptions are swallowed here, so a failed toast or draw leaves no trace.
		try
		{
			switch (msg.what)
			{
			case -1:
			{
				Toast.makeText(overlay.overlayActivity, overlay.tipMessage,
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 0:
			{
				overlay.showOverlayItems(overlay.locationItems);
				break;
			}
			}
		}
		catch (Exception ie)
		{
		}
	}
}
