/*
 * Turns a result code from AANewConfirmActivity's work into feedback on the thread whose looper it
 * was built on. Codes -1, -2 and -4 show the activity's message field as a dialog, a toast or a
 * context dialog, and 0 shows the creation-success dialog. Any other code does nothing.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**获取确认信息后回调的Handler*/
class AANewConfirmHandler extends Handler {
	final AANewConfirmActivity activity;

	AANewConfirmHandler(AANewConfirmActivity aANewConfirmActivity) {
		activity=aANewConfirmActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
	      switch(msg.what)
	      {
	      	// The message field must be set before -1, -2 or -4 is sent, because it is read only
	      	// here.
	      	case -1:
	      		DialogHelper.showMessageDialog(activity.activity, "AA收款项", activity.message, false);
				break;
	      	case -2:
	      		Toast.makeText(activity.activity, activity.message, Toast.LENGTH_SHORT).show();
	      		break;
	      	// The confirm button hands over to ResultCancelDialogListener, which receives this
	      	// handler.
	      	case 0:
	      		new AlertDialog.Builder(activity.activity)
	    		.setMessage("AA收款创建成功！")
	    		.setPositiveButton("确定", new ResultCancelDialogListener(this)).show();
	      		break;
	      	case -4:
	      		DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.message);
	      		break;
	      }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
