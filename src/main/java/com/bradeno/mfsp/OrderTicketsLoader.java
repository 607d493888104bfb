/*
 * Background thread that fetches the ticket list for one order. It builds RecordDetail entries
 * into activity.items, then sends message 0 with orderInfo so that LotteryRecordsHandler opens
 * LotteryDetailActivity. A server error stores resdesc and sends -4. An exception sends -2, which
 * the handler also lets fall through to the -4 dialog.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.RecordDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderTicketsLoader extends Thread {

	/** 外部类的引用 */
	final LotteryRecordsActivity activity;

	/* 订单信息 */
	private final HashMap orderInfo;

	OrderTicketsLoader(LotteryRecordsActivity activity,
			HashMap orderInfo) {
		super();
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			// orderInfo must hold a String under "orderid"; otherwise the cast or the call throws
			// into the catch branch.
			map.put("serchorderid", ((String) orderInfo.get("orderid")).toString());
			map.put("caipiaomethod", "10003");
			String url = "http://mobile.service.example/mfspmobilejson/json/caipiaotouzhu.action";
			String content = MfspHttpClient.postFormMap(url, map);
			// 关闭进度条
			activity.progressDialog.dismiss();

			// The progress dialog is closed before parsing, so both outcomes find it closed; the
			// catch closes it for failures that happen earlier.
			JSONObject obj = new JSONObject(content);
			if (obj.has("tifticketlist")) {
				JSONArray ticketArray = obj.getJSONArray("tifticketlist");
				// A fresh list is assigned before message 0 is sent, so the handler passes on the
				// complete list. A missing key throws partway through, leaving a partial list and
				// taking the catch path.
				activity.items = new ArrayList<RecordDetail>();
				for (int i = 0; i < ticketArray.length(); i++) {
					RecordDetail r = new RecordDetail();
					JSONObject item = ticketArray.getJSONObject(i);
					// Ticket keys are mapped onto generic RecordDetail fields, for example
					// bonusAmount into code and orderId into type; whatever reads items must use
					// the same mapping.
					r.setCode(item.getString("bonusAmount"));
					r.setName(item.getString("bonusTime"));
					r.setValue(item.getString("fixBonusAmount"));
					r.setUnit(item.getString("isBig"));
					r.setType(item.getString("orderId"));
					r.setLabel(item.getString("pollid"));
					r.setHint(item.getString("ticketnum"));
					r.setDescription(item.getString("ticketstate"));
					r.setExtra(item.getString("item"));
					r.setTag(item.getString("amount"));
					activity.items.add(r);
				}
				// 进入下一个activity
				Message m = new Message();
				m.what = 0;
				m.obj = orderInfo;
				activity.handler.sendMessage(m);
			} else {
				activity.errorMessage = obj.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.errorMessage = ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-2);
		}
	}
}
