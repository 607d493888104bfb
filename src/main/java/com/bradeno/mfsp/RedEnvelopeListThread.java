/*
 * Reloads the user's red envelopes into the shared AppCache.cachedList on a background thread and
 * tells MyInfoActivity1's handler. The list is replaced with an empty one before the request, so
 * readers see zero entries until parsing fills it. An empty or null reply sets errorMsg and sends
 * 2, and a reply with red_list fills the cache and sends 1. A reply without red_list, or any
 * exception, sends nothing.
 */
package com.bradeno.mfsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.CardApplyVO;

class RedEnvelopeListThread extends Thread {
    final MyInfoActivity1 activity;

    RedEnvelopeListThread(MyInfoActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap();
            params.put("reqtype", "2001001");
            AppCache.cachedList = new ArrayList();
            String result = MfspHttpClient.postFormMap("https://mobile.payments.example/mobilejson/json/redenvelopeinfo.action", params);
            // The literal text null also counts as an empty reply.
            if (result == null || result.equals("") || result.equals("null")) {
                this.activity.errorMsg = "服务器繁忙请稍后重试";
                this.activity.handler.sendEmptyMessage(2);
                return;
            }
            JSONObject json = new JSONObject(result);
            if (json.has("red_list")) {
                JSONArray jsonArray = json.getJSONArray("red_list");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    // Each red_list field is stored through the CardApplyVO setter on its line,
                    // for example redMoney into phone and redName into bankCardNo. Code reading
                    // cachedList must use the same pairing.
                    CardApplyVO cardApply = new CardApplyVO();
                    String s = jsonObject2.getString("redCreateDate");
                    cardApply.setApplyNo(s);
                    s = jsonObject2.getString("redCusBankcard");
                    cardApply.setIdType(s);
                    s = jsonObject2.getString("redCusOpenmobile");
                    cardApply.setIdNo(s);
                    s = jsonObject2.getString("redEndDate");
                    cardApply.setCustomerName(s);
                    s = jsonObject2.getString("redMoney");
                    cardApply.setPhone(s);
                    s = jsonObject2.getString("redName");
                    cardApply.setBankCardNo(s);
                    s = jsonObject2.getString("redOrderId");
                    cardApply.setBankName(s);
                    s = jsonObject2.getString("redOverdue");
                    cardApply.setBankCode(s);
                    s = jsonObject2.getString("redServiceType");
                    cardApply.setToken(s);
                    s = jsonObject2.getString("redStartDate");
                    cardApply.setCardExpiry(s);
                    s = jsonObject2.getString("redStatus");
                    cardApply.setCvv(s);
                    s = jsonObject2.getString("redTransId");
                    cardApply.setHolderIdNo(s);
                    AppCache.cachedList.add(cardApply);
                }
                this.activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // A missing key or bad JSON leaves the entries added so far in the cache and sends no
            // message.
            e.printStackTrace();
        }
    }
}
