/*
 * Acts for SignTypeActivity on results from SignTypeMenuFetchThread, on the thread it was built
 * on. Code 0 carries a reminder object and shows either a cancel/continue dialog or a plain
 * notice, chosen by its unuse flag. Code 1 carries a menu id and opens the matching sign page at
 * once. Codes -1, -2 and -4 show activity.text as a dialog, a toast or a context dialog. Every
 * exception is swallowed, so a malformed message shows nothing.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**菜单列表控件指定菜单业务提醒消息处理器*/
class SignTypeMessageHandler extends Handler {
	final SignTypeActivity activity;

	SignTypeMessageHandler(SignTypeActivity signTypeActivity) {
		activity=signTypeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
	        switch(msg.what)
	        {
		        case 0://处理服务器返回的菜单选择提醒信息
		        	final JSONObject menuInfo=(JSONObject)msg.obj;
		        	try {
	        			// With unuse "0" the user may go on to the sign page. With "1" the notice
	        			// only informs and never navigates. Any other value, or a missing key,
	        			// shows nothing.
	        			if(menuInfo.getString("unuse").equals("0")){//否业务请求提醒，包括取消/继续两个选择
				        	 View dlgFormView=LayoutInflater.from(activity.activity).inflate(R.layout.dlg_common, null);
				        	 TextView title=(TextView)dlgFormView.findViewById(R.id.title);
				        	 TextView content=(TextView)dlgFormView.findViewById(R.id.content);
				        	 title.setText(menuInfo.getString("menuname"));
				        	 content.setText(menuInfo.getString("notify"));
							// Cancel sits on the positive button with a null listener, which only
							// closes the dialog. Continue sits on the negative button and passes
							// menuInfo on to SignTypeDialogListener.
							AlertDialog dialog=new AlertDialog.Builder(activity.activity).
		         	 		 setView(dlgFormView).
		         	 		 setPositiveButton("取消", null).
		         	 		 setNegativeButton("继续", new SignTypeDialogListener(this,menuInfo)).create(); 
				        	 dialog.getWindow().setGravity(Gravity.CENTER);
			         	 	 dialog.show();
	        			}else if(menuInfo.getString("unuse").equals("1")){//是，提示提醒（无取消按钮）
				        	 DialogHelper.showMessageDialog(activity.activity, menuInfo.getString("menuname"), menuInfo.getString("notify"), false);
	        			}
					} catch (JSONException e) {
						//exception happens when -reading the menuinfo- from the jsonobject of menuInfo.
					}
		        	break;
		        case 1:
		        	String menuid="";
			        try{
			        	menuid=msg.obj.toString();
			        	Intent intent;
				        // This uses the same id mapping as SignTypeDialogListener: 210122 opens
				        // AlipayKTActivity and 210121 opens UPKTActivity. Other ids do nothing,
				        // and a non-numeric id is ignored.
				        switch(Integer.parseInt(menuid)){
				        	case 210122://支付宝
				        		intent = new Intent(activity.activity, AlipayKTActivity.class);
				        		activity.startActivity(intent);
				        		break;
				        	case 210121://银联
				        		intent = new Intent(activity.activity, UPKTActivity.class);
				        		activity.startActivity(intent);
				        		break;
				        }
			        }catch(NumberFormatException ex){
			        }
			        break;
		        case -1:
		    		//异常提醒
		    		DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.text, false);
		    		break;
		        case -2:
		        	Toast.makeText(activity.activity, activity.text, Toast.LENGTH_SHORT).show();
		        	break;
		        case -4://服务端平台提醒
		        	 DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.text);
		        	 break;
	        } 
		} catch (Exception e) {
		}
	}
}
