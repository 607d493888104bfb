/*
 * Opens the acceptgift layout with a return title button, finishes on title button 0 and hands the
 * close button's clicks to AcceptGiftCloseListener.
 */
package com.bradeno.mfsp;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

/**
 * 功 能：接受礼物
 */
public class AcceptGiftActivity extends BaseActivity
{
    
    @Override
    protected void onTitleButtonClick(int which)
    {
        switch (which)
        {
            // Any other button index is ignored.
            case 0:// back
                finish();
                break;
            
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentLayout(R.layout.acceptgift);
        setTitleText("\u6b23\u7136\u63a5\u53d7");
        setTitleText("\u5a49\u8a00\u62d2\u7edd");
        setTitleButtons(R.drawable.btn_return, "", 0, "");
        
        Button btn_Close=(Button) this.findViewById(R.id.btn_close);
        btn_Close.setOnClickListener(new  AcceptGiftCloseListener(this));
    }
    

}
