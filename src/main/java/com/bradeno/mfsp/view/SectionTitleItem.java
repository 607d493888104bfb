/*
 * Builds a section header row by inflating the title layout and putting the title text into its
 * section_title view. isReady always reports false.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradeno.mfsp.R;

public class SectionTitleItem implements ViewFactory
{

    private String title;

    /**
     * @see com.bradeno.mfsp.view.ViewFactory#createView(android.view.LayoutInflater,
     *      android.content.Context, android.view.View)
     */
    @Override
    public View createView( LayoutInflater inflater, Context context, View section )
    {
        // Inflated without a parent view, so the root's layout parameters take effect only once
        // the caller attaches the view. The section argument is not read.
        View view = inflater.inflate( this.getLayoutId(), null );
        TextView label = (TextView) view.findViewById( R.id.section_title );
        label.setText( title );
        return view;
    }

    /**
     * 返回Title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @see com.bradeno.mfsp.view.ViewFactory#isReady()
     */
    @Override
    public boolean isReady()
    {
        return false;
    }

    /**
     * 返回title布局
     */
    public int getLayoutId()
    {
        return R.layout.banklistitemtitle;
    }

}
