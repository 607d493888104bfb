/*
 * Turns InviteThread's result codes into UI feedback, using the text that the thread stores in
 * adapter.message before sending each code. Code 0 marks the pressed button and the selected bank
 * as invited. Codes -1 and -2 show a short toast, and -4 shows a system-notice dialog. The handler
 * is bound to the looper of the thread that built the adapter.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class InviteResultHandler extends Handler
{
    final BankListAdapter adapter;

    InviteResultHandler( BankListAdapter adapter )
    {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage( Message msg )
    {
        try
        {
            switch ( msg.what )
            {
                case 0:
                    Toast.makeText( adapter.context, adapter.message, Toast.LENGTH_SHORT ).show();
                    adapter.inviteButton.setEnabled( false );
                    adapter.inviteButton.setText( "已邀请" );
                    // 标记为已邀请
                    adapter.selectedBank.setCount( 2 );
                    adapter.inviteButton.setBackgroundColor( 0xFFFFFFFF );
                    break;
                case -2:
                    // 提示错误
                    Toast.makeText( adapter.context, adapter.message, Toast.LENGTH_SHORT ).show();
                    break;
                case -1:
                    // 提示错误
                    Toast.makeText( adapter.context, adapter.message, Toast.LENGTH_SHORT ).show();
                    break;
                case -4:
                    // 弹框提示
                    DialogHelper.showContextMessageDialog( adapter.context, "系统提示", adapter.message );
                    break;
            }
        }
        catch ( Exception e )
        {
            // 执行时异常没有处理
        }
    }
}
