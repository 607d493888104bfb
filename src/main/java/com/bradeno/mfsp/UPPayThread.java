/*
 * Performs the payment for UPPayActivity. It reads serveruserid, addinfo and protocol from the
 * launching intent and builds a JSON body with the account, amount in cents, encrypted PIN, Base64
 * addinfo and protocol. The body is DES-encrypted into pageString and posted as request 1651.
 * responseCode "000" posts 0, and UPPayHandler then finishes with the result. Other codes post -1,
 * a reply without responseCode posts -4 with resdesc, and exceptions post -1 with the exception
 * message.
 */
package com.bradeno.mfsp;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.util.StringUtil;

class UPPayThread extends Thread
{
	final UPPayActivity activity;

	UPPayThread(UPPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			Map<String, String> params = new HashMap<String, String>();
			// The launching intent must carry extras. A missing extras bundle, or a missing
			// addinfo, throws and ends in the catch block.
			params.put("serveruserid",
					activity.activity.getIntent().getExtras().getString(
							"serveruserid"));
			JSONStringer js = new JSONStringer();
			js.object();
			js.key("accountno");
			js.value(activity.account);
			js.key("amount");
			// amount in cents without fraction, zero-padded to 12 digits
			java.math.BigDecimal big100 = new java.math.BigDecimal("100");
			java.math.BigDecimal dAmount = new java.math.BigDecimal(activity.amount);
			String sAmount = dAmount.multiply(big100).toString();
			// BigDecimal keeps the scale, so "12.5" times 100 gives "1250.0" and the fraction is
			// cut off to "1250". "12" gives "1200", which has no point. Padding then gives
			// "000000001250".
			sAmount = sAmount.contains(".") ? sAmount.substring(0, sAmount.lastIndexOf('.')) : sAmount;
			js.value(StringUtil.padLeft(sAmount, 12, "0"));
			js.key("pin");
			js.value(activity.encryptedPassword);
			js.key("addinfo");
			// The addinfo text is turned into bytes with the platform default charset before
			// Base64 encoding.
			js.value(Base64Util.encode(activity.activity.getIntent().getExtras().getString(
					"addinfo").getBytes()));
			js.key("protocol");
			js.value(activity.activity.getIntent().getExtras().getString("protocol"));

			js.endObject();
			params.put("pageString", DesEncrypter.encryptDes(js
					.toString(), "CHANGEME"));
			String result = MfspHttpClient.postAccountsRequest(
					1651,
					params);
			activity.progressDialog.dismiss();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("responseCode")) {
				// responseDesc is stored before the branch, so both success and failure show the
				// server's own text.
				activity.payTag = jsonObject.getString("responseDesc");
				if (jsonObject.getString("responseCode").equals("000")) {
					activity.handler.sendEmptyMessage(0);
				}
				else
					activity.handler.sendEmptyMessage(-1);
			}
			else {
				activity.payTag = jsonObject.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		}
		catch (Exception ex)
		{
			activity.progressDialog.dismiss();
			activity.payTag = ErrorMessages
					.getExceptionMessage(activity.activity, ex);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
