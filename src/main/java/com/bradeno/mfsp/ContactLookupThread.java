/*
 * Looks up the payee by phone number with request 710 on a background thread and reports through
 * the activity's handler. A contactVO object puts contactName into remark and sends 4. A contactVO
 * equal to the string "null" sends -1 with a fixed message. A reply without contactVO sends -4
 * with resdesc. Every other failure, including a null or empty reply, puts the exception message
 * into bankCode and sends -2.
 */
package com.bradeno.mfsp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class ContactLookupThread
	extends Thread
{
	final TransferActivity1 activity;
	private final String phoneNo;

	ContactLookupThread(TransferActivity1 activity,
			String phoneNo)
	{
		this.activity = activity;
		this.phoneNo = phoneNo;
	}

	public void run()
	{
		try
		{
			Object localObject = new HashMap();
			((Map) localObject).put("contactTelNo", this.phoneNo);
			String str = MfspHttpClient
					.postAccountsRequest(710, (Map) localObject);
			// A null or empty reply is reported through the exception path as -2.
			if ((str != null) && (!"".equals(str)))
			{
				localObject = new JSONObject(str);
				if (((JSONObject) localObject).has("contactVO"))
				{
					if (((JSONObject) localObject).getString("contactVO")
							.equals("null"))
					{
						this.activity.bankCode = "收款账号尚未开通或未激活手机付业务。";
						this.activity.handler.sendEmptyMessage(-1);
					} else
					{
						localObject = ((JSONObject) localObject)
								.getJSONObject("contactVO");
						// TransferHandler2 compares remark with the entered payee name when it
						// handles message 4.
						this.activity.remark = ((JSONObject) localObject)
								.getString("contactName");
						this.activity.handler.sendEmptyMessage(4);
					}
				} else
				{
					this.activity.bankCode = ((JSONObject) localObject)
							.getString("resdesc");
					this.activity.handler.sendEmptyMessage(-4);
				}
			} else
			{
				throw new IOException("Empty reply");
			}
		} catch (Exception e)
		{
			this.activity.bankCode = ErrorMessages.getExceptionMessage(
					this.activity.activity, e);
			this.activity.handler.sendEmptyMessage(-2);
		}
	}
}
