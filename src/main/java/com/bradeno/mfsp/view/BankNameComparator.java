package com.bradeno.mfsp.view;

import com.bradeno.mfsp.vo.BaseItem;

import java.util.Comparator;

public class BankNameComparator implements Comparator
{

    public BankNameComparator()
    {
        super();
    }

    public int compareBanks( BaseItem h1, BaseItem h2 )
    {

        int result;
        // Equal headers give 0. A "热门银行" first header gives -1 and a "热门银行" second header gives 1.
        // Otherwise an "@" first header or a "#" second header gives -1. A
        // "#" first or "@" second header gives 1. Other headers compare as strings.
        if ( h1.getHeaderText().equals( h2.getHeaderText() ) )
        {
            result = 0;
        }
        else if ( h1.getHeaderText().equals( "热门银行" ) || ( !h2.getHeaderText().equals( "热门银行" )
             && ( h1.getHeaderText().equals( "@" ) || h2.getHeaderText().equals( "#" ) ) ) )
        {
            result = -1;
        }
        else if ( h2.getHeaderText().equals( "热门银行" ) || h1.getHeaderText().equals( "#" )
             || h2.getHeaderText().equals( "@" ) )
        {
            result = 1;
        }
        else
        {
            result = h1.getHeaderText().compareTo( h2.getHeaderText() );
        }
        return result;
    }

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare( Object lhs, Object rhs )
    {
        // Both arguments must be BaseItem instances.
        return compareBanks( (BaseItem) lhs, (BaseItem) rhs );
    }
}
