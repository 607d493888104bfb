/*
 * Background request that fetches a key set from the server and hands it to the
 * UPNocardInfoActivity handler. The progress dialog is dismissed once a reply arrives, and on both
 * exit paths. A null reply, or a blank or literal "null" prikey, sets a fixed retry text and posts
 * -3. A reply without keyMap posts -4 with the server's resdesc. Otherwise it posts message 4 with
 * the three key fields packed into one string.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class KeyFetchThread extends Thread
{
	final UPNocardInfoActivity activity;

	KeyFetchThread(UPNocardInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			Map<String, String> params = new HashMap<String, String>();
			// The request carries an empty form map.
			String result = MfspHttpClient.postFormMap("http://server.example/mfspmobilejson/json/genkey!serchkey.action",
							params);
			activity.progressDialog.dismiss();
			if (result == null)
			{
				activity.message = "网络繁忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
			}
			else
			{
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("keyMap")) {
					JSONObject keyMap = jsonObject.getJSONObject("keyMap");
					// The server may send the word "null" as text, so it is treated like an empty
					// value.
					if (keyMap.getString("prikey").equals("")
							|| keyMap.getString("prikey").equals("null")) {
						activity.message = "不给力，请重新来一次！";
						activity.handler.sendEmptyMessage(-3);
					}
					else
					{
						// prikey, pubkey and orderid joined by char 255
						Message msg = new Message();
						msg.what = 4;
						// Field order is prikey, pubkey, orderid, so the receiver of message 4
						// must split in that order.
						msg.obj = keyMap.getString("prikey") + (char)255
								+ keyMap.getString("pubkey") + (char) 255
								+ keyMap.getString("orderid");
						activity.handler.sendMessage(msg);
					}
				}
				else
				{
					activity.message = jsonObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			}
		}
		catch (Exception ex)
		{
			activity.progressDialog.dismiss();
			activity.message = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);
		}

	}

}
