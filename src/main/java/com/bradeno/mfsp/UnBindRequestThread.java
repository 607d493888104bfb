/*
 * Sends the unbind request (320) with the session mobile number and AppConstants.deviceId. It
 * stores the outcome text in pendingCard for UnBindUPCardHandler. An errorInfo reply counts as
 * success only when the text contains the fixed substring tested below, and then 0 is posted. Any
 * other errorInfo posts -1, a reply without errorInfo posts -4 with resdesc, and exceptions post
 * -1 with the unbindcard_fail text plus the exception message.
 */
package com.bradeno.mfsp;

import java.util.HashMap;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class UnBindRequestThread extends Thread
{
	final UnBindClickListener parent;

	UnBindRequestThread(UnBindClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		try
		{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("unicardOpenMobile", AppConstants.session.getMobile());
			params.put("unicardBankCard",AppConstants.deviceId);
			String result = MfspHttpClient.postAccountsRequest(320,
					params);
			parent.activity.progressDialog.dismiss();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("errorInfo")) {
				parent.activity.pendingCard = jsonObject
						.getString("errorInfo");
				// Success is judged only from the wording of errorInfo, since no result code is
				// checked.
				if (parent.activity.pendingCard.contains("成功"))
					parent.activity.handler.sendEmptyMessage(0);
				else
					parent.activity.handler.sendEmptyMessage(-1);
			}
			else {
				parent.activity.pendingCard = jsonObject.getString("resdesc");
				parent.activity.handler.sendEmptyMessage(-4);
			}
		}
		catch (Exception ex)
		{
			parent.activity.progressDialog.dismiss();
			parent.activity.pendingCard = parent.activity.activity
					.getString(R.string.unbindcard_fail)
					+ ErrorMessages.getExceptionMessage(
							parent.activity.activity, ex);
			parent.activity.handler.sendEmptyMessage(-1);
		}
	}
}
