package com.bradeno.mfsp.view;

/** Callback invoked when the panel changes state. **/
public interface PanelStateListener {
  /** Invoked when the panel becomes fully open. */
  void onPanelOpened(Panel panel);
  /** Invoked when the panel becomes fully closed. */
  void onPanelClosed(Panel panel);
}
