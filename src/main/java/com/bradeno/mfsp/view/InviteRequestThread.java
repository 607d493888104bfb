/*
 * Worker thread that posts the invite number and the session account as a form to the server and
 * reports back through the item view. It dismisses the progress dialog, parses the JSON reply and
 * sends 0 when rescode is "00", otherwise -1. Any exception dismisses the dialog, sets a fixed
 * failure message and sends -1.
 */
package com.bradeno.mfsp.view;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class InviteRequestThread extends Thread {
	private final String no;
	final InviteItemView itemView;

	InviteRequestThread(InviteItemView itemView,String no) {
		this.itemView=itemView;
		this.no=no;
	}

	@Override
	public void run() {
		try {
			Map map=new HashMap();
			map.put("invateno", no);
			map.put("mfspcount", AppConstants.session.getAccount());
			String result = MfspHttpClient.postFormMap("http://mobile.paybank.example/mfspmobilejson/json/tongxuninfo!sendinviteinfo.action", map);
			itemView.progressDialog.dismiss();
			JSONObject json = new JSONObject(result);
			// A reply without rescode sends nothing, so no toast appears.
			if (json.has("rescode")) {
				// message is set before the send, so the handler reads the new text.
				itemView.message=json.getString("resdesc");
				if (json.getString("rescode").equals("00")) {
					itemView.handler.sendEmptyMessage(0);
				}else{
					itemView.handler.sendEmptyMessage(-1);
				}
			}
		} catch (Exception e) {
			itemView.progressDialog.dismiss();
			itemView.message="邀请失败，请稍后重试！";
			itemView.handler.sendEmptyMessage(-1);
		}
	}
}
