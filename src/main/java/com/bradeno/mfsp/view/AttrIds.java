/*
 * Holds three groups of custom attribute resource IDs as int arrays.
 */
package com.bradeno.mfsp.view;

import com.bradeno.mfsp.R;

public class AttrIds {

	/** 
     * Resource IDs of custom attributes. 
     */  
    public static final int[] attrsPrimary = {  
        R.attr.testString01,  
        R.attr.testString02,  
        R.attr.testString03,  
        R.attr.testString04,  
        R.attr.testString05,  
        R.attr.testString06,  
        R.attr.testString07,  
        R.attr.testString08,  
    };  
    
    public static final int[] attrsSecondary={
    	R.attr.testString09,
    	R.attr.testString10,
    	R.attr.testString11,
    	R.attr.testString12
    };
    
    /**
     * Begins with testString01, which is also the first entry of attrsPrimary, so that attribute
     * belongs to two groups.
     */
    public static final int[] attrsTertiary={
    	R.attr.testString01,
    	R.attr.testString13,
    	R.attr.testString14,
    	R.attr.testString15
    };
}
