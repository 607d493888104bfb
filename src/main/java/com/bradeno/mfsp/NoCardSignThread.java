/*
 * Sends a no-card sign, limit-change or unsign request for UPNocardInfoActivity and reports the
 * result to its handler. cardType drives everything: "1" signs, "2" changes limits and sends the
 * PIN, and "3" unsigns. The request is built as JSON from the form fields, DES-encrypted into
 * pageString and posted through MfspHttpClient.register. Success with rescode "00" posts 0 with a
 * per-type text. Other codes post -1, and a reply with no rescode posts -4 with the server's
 * resdesc.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;

class NoCardSignThread extends Thread
{
	final UPNocardInfoActivity activity;

	NoCardSignThread(UPNocardInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			Map<String, String> params = new HashMap<String, String>();
			JSONStringer jsonStringer = new JSONStringer();
			jsonStringer.object();
			jsonStringer.key("cusopenmobile");
			jsonStringer.value(activity.mobileEdit.getText().toString());
			jsonStringer.key("signtype");
			// signtype is "1" only for cardType "2" and "0" for every other type.
			if (activity.cardType.equals("2"))
				jsonStringer.value("1");
			else
				jsonStringer.value("0");
			jsonStringer.key("signflag");
			// signflag is "1" only for cardType "3". Types "1", "2" and anything else send "0".
			if (activity.cardType.equals("1")) {
				jsonStringer.value("0");
			}
			else if(activity.cardType.equals("3")){
				jsonStringer.value("1");
			}
			else {
				jsonStringer.value("0");
			}
			// amounts are sent in cents, zero-padded to 12 digits
			jsonStringer.key("limitonecountmoney");
			// Example: "50.5" becomes 5050.0, rounds to 5050 and is formatted as "000000005050".
			// Text that is not a number throws and ends in the catch block.
			jsonStringer.value(String.format("%012d",
					Math.round(Double.parseDouble(activity.limitEdit
									.getText().toString()) * 100)));
			jsonStringer.key("limitonedaymoney");
			jsonStringer.value(String.format("%012d",
					Math.round(Double.parseDouble(activity.dayLimitEdit
									.getText().toString()) * 100)));
			jsonStringer.key("pin");
			// Only the limit-change type sends a PIN, made of the password field output, "|" and
			// tempValue. Other types send an empty string.
			if (activity.cardType.equals("2"))
				jsonStringer.value(activity.passwordEdit
						.getOutput4() + "|" + activity.tempValue);
			else
				jsonStringer.value("");
			jsonStringer.endObject();

			params.put("mothod", "nocardpay");
			params.put("pageString", DesEncrypter
					.encryptDes(jsonStringer.toString(),
							"CHANGEME"));
			String result = MfspHttpClient.register(params);
			activity.progressDialog.dismiss();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("rescode")) {
				// resdesc becomes the default message. On success it is replaced by a fixed text
				// for types 1, 2 and 3.
				activity.message = jsonObject.getString("resdesc");
				if (jsonObject.getString("rescode").equals("00")) {
					if (activity.cardType.equals("1"))
						activity.message = "签约成功！";
					else if (activity.cardType.equals("2"))
						activity.message = "修改限额成功！";
					else if (activity.cardType.equals("3"))
						activity.message = "解约成功！";

					activity.handler.sendEmptyMessage(0);
				}
				else
					activity.handler.sendEmptyMessage(-1);
			}
			else {
				activity.message = jsonObject.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		}
		catch (Exception e)
		{
			activity.progressDialog.dismiss();
			activity.message = "网络繁忙，请稍后再试！";
			activity.handler.sendEmptyMessage(-1);
		}

	}

}
