/*
 * Shows on the UI thread what the menu-notice lookup reports. Codes -4, -2 and -1 show
 * activity.text as a context dialog, a toast or a message dialog. Code 0 carries a notice entry to
 * show before proceeding, and code 1 carries a menu id that is opened at once through
 * onTypeSelected. Any exception is swallowed.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.DialogHelper;

class TransTypeHandler extends Handler {

    final TransTypeActivity activity;

    TransTypeHandler(TransTypeActivity ac) {
        activity = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -4:
                    DialogHelper.showContextMessageDialog(activity.context, "系统提示", activity.text);
                    break;
                case -2:
                	Toast.makeText(activity.context, activity.text, Toast.LENGTH_SHORT).show();
                	break;
                case -1:
                    DialogHelper.showMessageDialog(activity.context, "系统提示", activity.text, false);
                    break;
                case 0:
                    // msg.obj is a notice entry with menuname, notify and unuse fields.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                	
                    try {
					// unuse "0" lets the user go on through the button wired to
					// ContinueClickListener; "1" shows the notice with no way to proceed; any
					// other value shows nothing.
					if(jsonObject.getString("unuse").equals("0")){
						View view = LayoutInflater.from(activity.context).inflate(R.layout.dlg_common, null);
				        TextView title = (TextView)view.findViewById(R.id.title);
				        TextView content = (TextView)view.findViewById(R.id.content);
				        title.setText(jsonObject.getString("menuname"));
				        content.setText(jsonObject.getString("notify"));
				        AlertDialog dlg = new AlertDialog.Builder(activity.context)
						.setView(view)
						.setPositiveButton("取消", null)
					    .setNegativeButton("继续", new ContinueClickListener(this,jsonObject ))
					    .create();
				        dlg.getWindow().setGravity(Gravity.CENTER);
					    dlg.show();
					}else if(jsonObject.getString("unuse").equals("1")){
						DialogHelper.showMessageDialog(activity.context, jsonObject.getString("menuname"), jsonObject.getString("notify"), false);					
					}//不可用
					} catch (JSONException e) {
						// A missing field ends handling without any message to the user.
						break;
					}
                    	
                    
                    break;
                case 1:
                    try {
                        // msg.obj holds the menu id as text; a non-numeric id is ignored.
                        activity.onTypeSelected(Integer.parseInt(msg.obj.toString()));
                        break;
                    } catch (NumberFormatException e) {
                        break;
                    }
            }
        } catch (Exception e) {
        	
        }
    }

}
