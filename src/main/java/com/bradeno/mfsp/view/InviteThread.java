/*
 * Sends one invite request off the UI thread and reports back through adapter.handler. It posts
 * the invite number and the session account as a form, dismisses the progress dialog, then reads
 * the JSON reply. Rescode "00" sends code 0, any other rescode sends -1, and a reply without
 * rescode sends -4; each of these first stores resdesc in adapter.message. Any exception, from the
 * request, from parsing or from a missing resdesc, stores a fixed retry message and sends -1.
 */
package com.bradeno.mfsp.view;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

class InviteThread extends Thread
{
    final BankListAdapter adapter;

    private final String inviteNo;

    InviteThread( BankListAdapter adapter, String inviteNo )
    {
        this.adapter = adapter;
        this.inviteNo = inviteNo;
    }

    /**
     * @see java.lang.Thread#run()
     */
    @Override
    public void run()
    {
        try
        {
            Map< String, String > params = new HashMap< String, String >();
            params.put( "invateno", inviteNo );
            params.put( "mfspcount", AppConstants.session.getAccount() );

            String resultData =
                MfspHttpClient.postFormMap( "https://service.example/mfspmobilejson/json/tongxuninfo!sendinviteinfo.action",
                                            params );
            // 停止进度条
            adapter.progressDialog.dismiss();
            JSONObject obj = new JSONObject( resultData );
            if ( obj.has( "rescode" ) )
            {
                // 正常应答
                adapter.message = ( (JSONObject) obj ).getString( "resdesc" );
                // The message is written before the code is sent, because InviteResultHandler
                // reads adapter.message when it handles the code.
                if ( ( (JSONObject) obj ).getString( "rescode" ).equals( "00" ) )
                {
                    // 如果正常，发送信息到handler中处理
                    adapter.handler.sendEmptyMessage( 0 );
                }
                else
                {
                    adapter.handler.sendEmptyMessage( -1 );
                }
            }
            else
            {
                // 应答缺少 rescode
                adapter.message = ( (JSONObject) obj ).getString( "resdesc" );
                adapter.handler.sendEmptyMessage( -4 );
            }
        }
        catch ( Exception e )
        {
            // Also dismissing here covers failures thrown before the dismiss in the try block.
            adapter.progressDialog.dismiss();
            adapter.message = "邀请失败，请稍后重试！";
            adapter.handler.sendEmptyMessage( -1 );
        }
    }
}
