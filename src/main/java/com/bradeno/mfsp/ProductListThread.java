/*
 * Fetches the game card product list in the background and fills activity.gameNames with one
 * FormDataVO per product. The loading dialog is closed first, and outcomes then go through
 * activity.message and the handler. Code -1 covers empty data, no products or exceptions, -4 a
 * service error, and 0 means the list is ready so the handler builds the spinner.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.FormDataVO;

/**
 * 获取产品列表线程
 */

class ProductListThread extends Thread{

	final GameCardChargeActivity activity;

	ProductListThread(GameCardChargeActivity activity){
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map<String, String> form = new HashMap<String, String>();

			form.put("reqtype", String.valueOf(551));

			String result = MfspHttpClient.postFormMap("http://mobile.payservice.example/mfspmobilejson/json/cardaliancetrade.action", form);

			activity.loadingDialog.dismiss();

			// 返回来的JSON格式数据为空时提示错误
			if (result == null || result.equals("null")) {
				activity.message = "返回数据有误，请稍后重试！";

				activity.handler.sendEmptyMessage(-1);
			} else {
				// The list is cleared before parsing, so a reload replaces the products instead of
				// appending to them.
				activity.gameNames.clear();
				JSONObject jResponse = new JSONObject(result);
				
				if(!jResponse.has("cardProList")){
					activity.message = jResponse.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
					
					return;
				}

				JSONArray jGameArray = jResponse.getJSONArray("cardProList");

				for (int i = 0; i < jGameArray.length(); i++) {
					JSONObject jGame = jGameArray.getJSONObject(i);
					FormDataVO vo = new FormDataVO();

					// FormDataVO's generic fields carry product data. The time field holds the
					// sale price that the purchase total multiplies, and memo holds the stock
					// flag, where "00" allows purchase.
					vo.setType(jGame.getString("pid"));				//产品ID
					vo.setTitle(jGame.getString("pname"));			//产品名称
					vo.setAmount(jGame.getString("pprice"));		//面值
					vo.setCode(jGame.getString("pvalue"));			//点卡点数
					vo.setTime(jGame.getString("tfpprice"));		//售价
					vo.setMemo(jGame.getString("oosflag"));			//库存状态

					activity.gameNames.add(vo);
				}
				
				if(activity.gameNames.size() == 0){
					activity.message = "当前无产品信息，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
					
					return;
				}
				
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Any failure, including a missing key in one product, closes the dialog and reports
			// the exception text.
			activity.loadingDialog.dismiss();
			activity.message = ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
