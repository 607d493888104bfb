/*
 * Maps result codes from the login and version-check threads onto dialogs and screen changes. The
 * dialogs for codes 1, 2 and 5 share the dlg_common layout and differ only in text and confirm
 * listener. Each listener receives this handler and reaches the activity through instance.
 * Exceptions while building any dialog are caught and shown as a toast.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.AppInfo;
import com.bradeno.mfsp.util.UpdateChecker;

/**
 * Handler for LoginNewActivity. The shown text is read from instance.token, which senders
 * set before sending.
 */
class LoginMessageHandler01 extends Handler {

	final LoginNewActivity instance;
	LoginMessageHandler01(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// -1 is the general failure: it shows whatever text token last held.
			case -1:
				DialogHelper.showMessageDialog(instance.activity, "用户登录", instance.token, false);
				break;
			case 0:
				Intent intent = new Intent(instance.activity, MainActivity.class);
				instance.startActivity(intent);
				// Calling finish after startActivity drops the login screen from the back stack.
				instance.finish();
				break;
			case 1:
				View holdAccount = LayoutInflater.from(instance.activity).inflate(
						R.layout.dlg_common, null);
				TextView title = (TextView) holdAccount
						.findViewById(R.id.title);
				TextView content = (TextView) holdAccount
						.findViewById(R.id.content);
				title.setText("用户登录");
				content.setText(instance.token);
				// 取消 is the positive button with a null listener, so it only dismisses; 确定 is the
				// negative one and opens CheckLoginMsgActivity through LoginRetryClickListener01.
				AlertDialog holdAccountAlertDialog = new AlertDialog.Builder(
						instance.activity).setView(holdAccount).setPositiveButton("取消",
						null).setNegativeButton("确定",
						new LoginRetryClickListener01(this)).create();
				Window holdAccountWindow = holdAccountAlertDialog.getWindow();
				// Gravity CENTER is set on the window before show, so the dialog opens centred.
				holdAccountWindow
						.setGravity(android.view.Gravity.CENTER);
				holdAccountAlertDialog.show();
				break;
			case 2:
				View notExistAccount = LayoutInflater.from(instance.activity).inflate(
						R.layout.dlg_common, null);
				TextView notExistTitle = (TextView) notExistAccount
						.findViewById(R.id.title);
				TextView notExistContent = (TextView) notExistAccount
						.findViewById(R.id.content);
				notExistTitle.setText("用户登录");
				notExistContent.setText(instance.token);
				// 确定 here runs LoginRegisterClickListener01, which opens RegisterUserInfoActivity
				// with the session mobile and finishes login; LoginRequestThread sends 2 for
				// account states 2 and 4.
				AlertDialog notExistAlertDialog = new AlertDialog.Builder(
						instance.activity).setView(notExistAccount).setPositiveButton("取消",
						null).setNegativeButton("确定",
						new LoginRegisterClickListener01(this)).create();
				Window notExistWindow = notExistAlertDialog.getWindow();
				notExistWindow
						.setGravity(android.view.Gravity.CENTER);
				notExistAlertDialog.show();
				break;
			// 5 shows the act_none string rather than token; 确定 leads to activation.
			case 5:
				View noneActivate = LayoutInflater.from(instance.activity).inflate(
						R.layout.dlg_common, null);
				TextView actTitle = (TextView) noneActivate.findViewById(R.id.title);
				TextView actContent = (TextView) noneActivate.findViewById(R.id.content);
				actTitle.setText("用户登录");
				actContent.setText(instance.activity.getString(R.string.act_none));
				AlertDialog actAlertDialog = new AlertDialog.Builder(instance.activity)
				.setView(noneActivate).setPositiveButton("取消", null).setNegativeButton("确定", new LoginActivateClickListener01(this)).create();
				Window actWindow = actAlertDialog.getWindow();
				actWindow.setGravity(android.view.Gravity.CENTER);
				actAlertDialog.show();
				
				break;  
			case 6:
				// obj must be the AppInfo that VersionCheckThread puts there; any other type
				// throws ClassCastException, which is caught below and shown as a toast.
				AppInfo loginNewInfo = (AppInfo) msg.obj;
				// Only an exact match of the trimmed version with AppConstants.token logs in. For
				// example, "3.1 " matches a token of "3.1"; anything else prompts an update.
				if (!(loginNewInfo.getVersion().trim().equals(AppConstants.token))) {
					UpdateChecker checker = new UpdateChecker(instance.activity);
					checker.promptUpdate(loginNewInfo, true);

				} else {
					instance.login("", "");
				}
				break;
			}
		} catch (Exception e) {
			// The toast shows the exception's message, and the case that failed leaves no dialog
			// behind.
			Toast.makeText(instance.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
