/*
 * Runs on a worker thread and reports through the detail activity's handler. A reply with
 * cstransordertype updates recordItem and sends 0. A reply without it puts resdesc into orderDesc
 * and sends -4. A null or empty reply, or any exception, writes the status-error text into both
 * detailFour and orderDesc and sends -1, and an exception also appends its message to orderDesc.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * Queries the order status with request 511, using the record's transid (detailThree) as the id.
 */
class TransferStatusThread
	extends Thread
{
	final TransferRecordDetailActivity activity;

	TransferStatusThread(TransferRecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			Map params = new HashMap();
			params.put("cstransorderid", this.activity.recordItem
					.getDetailThree());
			String str = MfspHttpClient
					.postAccountsRequest(511, params);
			// The dialog is closed here and again in the catch, so a request that throws before
			// this line still closes it.
			this.activity.progressDialog.dismiss();
			if ((str != null) && (str.length() > 0))
			{
				JSONObject json = new JSONObject(str);
				if (json.has("cstransordertype"))
				{
					// The status is stored in detailFour and responseCode in detailFive. hasResult is
					// set before message 0 so the screen sees it.
					this.activity.recordItem.setDetailFour(json
							.getString("cstransordertype"));
					this.activity.recordItem.setDetailFive(json
							.getString("responseCode"));
					this.activity.hasResult = true;
					this.activity.handler.sendEmptyMessage(0);
					return;
				}
				this.activity.orderDesc = json
						.getString("resdesc");
				this.activity.handler.sendEmptyMessage(-4);
				return;
			}
			this.activity.recordItem.setDetailFour(this.activity.activity
					.getString(R.string.get_transfer_status_erro));
			this.activity.orderDesc = this.activity.activity
					.getString(R.string.get_transfer_status_erro);
			this.activity.handler.sendEmptyMessage(-1);
		} catch (Exception e)
		{
			this.activity.progressDialog.dismiss();
			this.activity.recordItem.setDetailFour(this.activity.activity
					.getString(R.string.get_transfer_status_erro));
			this.activity.orderDesc = (this.activity.activity
					.getString(R.string.get_transfer_status_erro) + ErrorMessages
					.getExceptionMessage(this.activity.activity, e));
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
