/*
 * Serves a fixed array as the wheel's item source: an item's text is its element's toString and
 * the count is the array length. The length given to the constructor is returned by
 * getSelectedIndex, and WheelView reads that value as its maximum text width in characters.
 */
package com.bradeno.mfsp.view;

public class ArrayWheelAdapter implements ItemProvider
{

    // 数据
    private Object items[];

    // 对应的字体长度
    private int maxTextLength;

    /**
     * Contructor
     * 
     * @param items the items
     */
    public ArrayWheelAdapter( Object items[], int length )
    {
        this.items = items;
        this.maxTextLength = length;
    }

    /**
     * @see com.bradeno.mfsp.view.ItemProvider#getItemText(int)
     */
    @Override
    public String getItemText( int index )
    {
        // An index outside 0..length-1 yields null, which WheelView's row builder skips and leaves
        // as an empty line.
        if ( index >= 0 && index < items.length )
        {
            return items[index].toString();
        }
        return null;
    }

    /**
     * @see com.bradeno.mfsp.view.ItemProvider#getCount()
     */
    @Override
    public int getCount()
    {
        return items.length;
    }

    /**
     * @see com.bradeno.mfsp.view.ItemProvider#getSelectedIndex()
     * @return 构造时给定的文本长度
     */
    @Override
    public int getSelectedIndex()
    {
        return maxTextLength;
    }
}
