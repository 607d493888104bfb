/*
 * Callback told, through one boolean, whether the toggled element is now open.
 */
package com.bradeno.mfsp.view;

public interface OnToggleListener
{
    public void onToggle( boolean open );
}
