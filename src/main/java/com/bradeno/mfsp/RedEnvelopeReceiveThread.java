/*
 * Claims one red envelope on a background thread by posting the envelope's holderIdNo as
 * red_trans_id to the envelope service and mapping rec_rescode to a handler code. "00" sends 1
 * with the row position so the list marks that row claimed. "1001" sends 2 for the expired dialog,
 * and any other code sends 3. A missing reply or an exception sets a busy message and sends 4.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.CardApplyVO;

class RedEnvelopeReceiveThread extends Thread{
	
	final RedEnvelopeListActivity activity;
	private final int position;
	
	RedEnvelopeReceiveThread(RedEnvelopeListActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	
	public void run(){
		// The same position is returned in the success message, so the cached list must keep its
		// order until the reply is handled.
		CardApplyVO envelope = (CardApplyVO) AppCache.cachedList.get(position);
		Map<String, String> item = new HashMap<String, String>();
		item.put("red_trans_id", envelope.getHolderIdNo());
		item.put("reqtype", "2001002");
		try{
			String result = MfspHttpClient.postFormMap("http://api.example/mfspmobilejson/json/redenvelopeinfo.action", item);
			activity.progressDialog.dismiss();
			if(result == null || result.equals("") || result.equals("null")){
				activity.errorMessage = "服务器繁忙请稍后重试";
				activity.handler.sendEmptyMessage(4);
				return;
			}
			JSONObject json = new JSONObject(result);
			String rescode = json.getString("rec_rescode");
			if("00".equals(rescode)){
				// A full Message is built because the position must travel in obj, which
				// sendEmptyMessage cannot carry.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = position;
				activity.handler.sendMessage(msg);
			}else if("1001".equals(rescode)){
				// A missing rec_resdesc throws here and falls into the catch, which sends 4.
				activity.errorMessage = json.getString("rec_resdesc");
				activity.handler.sendEmptyMessage(2);
			}else{
				activity.errorMessage = json.getString("rec_resdesc");
				activity.handler.sendEmptyMessage(3);
			}
		}catch (Exception e) {
			e.printStackTrace();
			activity.progressDialog.dismiss();
			activity.errorMessage = "服务器繁忙请稍后重试";
			activity.handler.sendEmptyMessage(4);
		}
	}
}
