/*
 * Fetches one page of nearby merchants for MerchantActivity on a background thread and appends
 * them to the activity's shared lists. The current location from AppCache is rounded and posted
 * with the page number. The reply's paging numbers go into lastStatus, pageSize and pageIndex.
 * Each merchant becomes a map in merchants, plus a pinyin form of its name in allItems at the same
 * index. Errors put their text in keyword and send -1, a reply without lbsInfoVO sends -4 with the
 * server's resdesc, and a parsed reply ends with 2.
 */
package com.bradeno.mfsp;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.PinyinUtil;

class NearbyMerchantLoader extends Thread {
    /**
     * When true, both lists are emptied before loading; when false, the page is appended to what
     * is already there.
     */
    private final boolean clearExisting;
    private final int pageNo;
    final MerchantActivity activity;

    NearbyMerchantLoader(MerchantActivity activity, boolean clearExisting, int pageNo) {
        super();
        this.activity = activity;
        this.clearExisting = clearExisting;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        try {
            // Both lists are cleared together so that positions in merchants and allItems keep
            // matching.
            if (this.clearExisting) {
                this.activity.merchants.clear();
                this.activity.allItems.clear();
            }
            double lat = 0.0d;
            double lng = 0.0d;
            if (AppCache.location != null) {
                lat = AppCache.location.getLatitude();
                lng = AppCache.location.getLongitude();
            }
            // A missing location leaves both values at 0.0, and a coordinate that is exactly zero
            // is treated the same way.
            if (lat == 0.0d || lng == 0.0d) {
                this.activity.keyword = "未获取到当前位置信息，无法查找附近的人！";
                this.activity.handler.sendEmptyMessage(-1);
                return;
            }
            // round coordinates half-up to six decimal places
            BigDecimal b1 = new BigDecimal(lat);
            // For example, a coordinate of 120.1234567 is sent as 120.123457.
            lat = b1.setScale(6, 4).doubleValue();
            BigDecimal b2 = new BigDecimal(lng);
            lng = b2.setScale(6, 4).doubleValue();
            Map<String, String> params = new HashMap();
            params.put("lbsCoordX", String.valueOf(lat));
            params.put("lbsCoordY", String.valueOf(lng));
            params.put("lbsUserType", "2");
            params.put("pageNo", String.valueOf(this.pageNo));
            String result = MfspHttpClient.postAccountsRequest(750, params);
            // A null or empty reply is reported as a network problem without any parsing.
            if (result == null || "".equals(result)) {
                this.activity.keyword = "查找附近的商户失败，请检查网络！";
                this.activity.handler.sendEmptyMessage(-1);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("lbsInfoVO")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("lbsInfoVO");
                    if (jsonObject1 != null) {
                        JSONObject jsonReturnObject1 = jsonObject1.getJSONObject("lbsInfoMerchantPage");
                        if (jsonReturnObject1 != null) {
                            // The paging fields are stored before any item is parsed, so they stay
                            // set even if a later item fails.
                            this.activity.lastStatus = jsonReturnObject1.getInt("totalCount");
                            this.activity.pageSize = jsonReturnObject1.getInt("totalPages");
                            this.activity.pageIndex = jsonReturnObject1.getInt("pageNo");
                            JSONArray jsonArray = jsonReturnObject1.getJSONArray("result");
                            if (jsonArray != null) {
                                int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    HashMap<String, Object> item = new HashMap();
                                    // getString throws if any key is missing, which ends the loop
                                    // in the inner catch; items added before that stay in both
                                    // lists.
                                    String address = jsonObject2.getString("address");
                                    item.put("address", address);
                                    address = jsonObject2.getString("userid");
                                    item.put("userid", address);
                                    address = jsonObject2.getString("username");
                                    item.put("username", address);
                                    address = jsonObject2.getString("pkid");
                                    item.put("pkid", address);
                                    address = jsonObject2.getString("lbsCoordX");
                                    item.put("lbsCoordX", address);
                                    address = jsonObject2.getString("lbsCoordY");
                                    item.put("lbsCoordY", address);
                                    address = jsonObject2.getString("posInfo");
                                    // posInfo is shown with a prefix; for example, "A" becomes
                                    // "收银通道：A".
                                    item.put("posInfo", "收银通道：" + address);
                                    address = jsonObject2.getString("username");
                                    // allItems gets the pinyin of the same username just before
                                    // the map is added, so both lists grow in step.
                                    this.activity.allItems.add(PinyinUtil.toPinyin(address, true));
                                    this.activity.merchants.add(item);
                                }
                            }
                        }
                    }
                } else {
                    // This branch sends -4 and then still falls through to the final 2 below.
                    this.activity.keyword = jsonObject.getString("resdesc");
                    this.activity.handler.sendEmptyMessage(-4);
                }
            } catch (Exception e) {
                // A parse failure reports that no merchants were found and returns without sending
                // 2.
                this.activity.keyword = "附近没有找到商户！";
                this.activity.handler.sendEmptyMessage(-1);
                return;
            }
            this.activity.handler.sendEmptyMessage(2);
        } catch (Exception e2) {
            this.activity.keyword = "查找附近的商户失败！";
            this.activity.handler.sendEmptyMessage(-1);
        }
    }
}
