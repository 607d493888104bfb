package com.bradeno.mfsp.view;

/**
 * Adapter interface for wheel items.
 */
public interface ItemProvider {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text
     */
    public String getItemText(int index);
    
	/**
	 * Index of the selected item, using the same numbering as getItemText.
	 */
	public int getSelectedIndex();
}
