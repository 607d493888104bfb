/*
 * Queries the account balance on a background thread and reports to MyInfoActivity1's handler. An
 * empty reply or any exception sets errorMsg and sends -1. Success stores the balance in the
 * session, sets the red envelope count and sends 0.
 */
package com.bradeno.mfsp;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

class BalanceQueryThread2 extends Thread {
    final MyInfoActivity1 activity;

    BalanceQueryThread2(MyInfoActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!AppCache.isAccountFrozen) {
            }
            String result = MfspHttpClient.queryAccounts(200);
            if (result == null || "".equals(result)) {
                this.activity.errorMsg = "查询余额失败！";
                this.activity.handler.sendEmptyMessage(-1);
                return;
            }
            AppConstants.session.setBalance(new JSONObject(result).getString("balance"));
        } catch (Exception e) {
            this.activity.errorMsg = "查询余额失败！";
            this.activity.handler.sendEmptyMessage(-1);
            return;
        }
        // This counts whatever AppCache.cachedList holds at this moment; for example, 3 entries
        // become "3 个".
        AppConstants.session.setRedEnvelopeCount(AppCache.cachedList.size() + " 个");
        this.activity.handler.sendEmptyMessage(0);
    }
}
