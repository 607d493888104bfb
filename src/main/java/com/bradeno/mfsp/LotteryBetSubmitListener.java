/*
 * Turns every queued bet in lotteryTickets into a JSON ticket, sums the cost, and passes the
 * wrapped array and the total to activity.createLotteryFee. An empty list shows a dialog instead,
 * and a JSON error sets activity.remark and sends handler code -1.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.StatusRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 彩票查询界面的投注提交按钮监听
 */
class LotteryBetSubmitListener implements View.OnClickListener {
	final PayLotteryActivity activity;

	LotteryBetSubmitListener(PayLotteryActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		try {
			if (activity.lotteryTickets.size() != 0) {// 列表不为空
				JSONArray CpPagevalue = new JSONArray();// 声明彩票投注列表Json数组
				JSONObject ticket;// 声明彩票投注列表Json对象
				// Whole units, with each ticket costing count * 2; e.g. tickets with counts 3 and
				// 1 give 6 + 2 = 8.
				int payAmount = 0;// 订单总金额
				for (Object item : activity.lotteryTickets) {
					StatusRecord lotteryTicket = (StatusRecord) item;

					ticket = new JSONObject();
					ticket.put("amount", String
							.valueOf((lotteryTicket.getCount()) * 2));
					ticket.put("issue", lotteryTicket.getDetail());
					// Overwritten for each ticket, so after the loop status holds the last
					// ticket's detail.
					activity.status = lotteryTicket.getDetail();
					ticket.put("item", String.valueOf(lotteryTicket
							.getCount()));
					ticket.put("multiple", "1");

					// A non-blank message that is not "null" in any letter case adds a middle
					// section, code@message#name, with spaces turned into commas, and playid "03".
					if ((lotteryTicket.getMessage() != null)
							&& !lotteryTicket.getMessage().equals("")
							&& !lotteryTicket.getMessage().toLowerCase()
									.equals("null")) {
						ticket.put("orderno", lotteryTicket.getCode().trim()
								.replaceAll(" ", ",")
								+ "@"
								+ lotteryTicket.getMessage().trim()
										.replaceAll(" ", ",")
								+ "#"
								+ lotteryTicket.getName().trim()
										.replaceAll(" ", ","));
						ticket.put("playid", "03");
					} else {
						ticket.put("orderno", lotteryTicket.getCode().trim()
								.replaceAll(" ", ",")
								+ "#"
								+ lotteryTicket.getName().trim()
										.replaceAll(" ", ","));
						// Without a message, playid depends on lengths with spaces removed: code
						// up to 12 chars and name up to 2 chars give "01", otherwise "02"; e.g.
						// "01 02 03 04 05 06" is 12 chars and with "07" gives "01".
						if ((lotteryTicket.getCode().replaceAll(" ", "")
								.length() <= 12)
								&& (lotteryTicket.getName().replaceAll(" ", "")
										.length() <= 2)) {
							ticket.put("playid", "01");
						} else {
							ticket.put("playid", "02");
						}
					}
					payAmount = payAmount + (lotteryTicket.getCount()) * 2;
					CpPagevalue.put(ticket);
				}
				// The payload is {"CpPagevalue":[...]}, and the amount is passed as a decimal
				// string.
				activity.createLotteryFee("{\"CpPagevalue\":" + CpPagevalue.toString()
						+ "}", String.valueOf(payAmount));
			} else {
				DialogHelper.showMessageDialog(activity.self, "系统提示", "您的投注列表为空，请点击继续添加",
						false);
			}
		} catch (JSONException e) {
			activity.remark = "数据有误!";
			activity.handler.sendEmptyMessage(-1);
			return;
		}
	}
}
