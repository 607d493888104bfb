/*
 * Background thread that queries the accounts and copies the balance and red-packet amount into
 * AppConstants.session. The balance is stored before redPacketVo is read, so a missing redPacketVo
 * still keeps the new balance; every exception is silently dropped.
 */
package com.bradeno.mfsp.helper;

import org.json.JSONObject;

class BalanceFetchThread extends Thread
{
    @Override
    public void run() {
        try {

            String result = MfspHttpClient.queryAccounts(200);
            if ((result != null) && (!"".equals(result)))
            {
                JSONObject json = new JSONObject(result);
                String str = json.getString("balance");
                AppConstants.session.setBalance(str);
                json = json.getJSONObject("redPacketVo");
                if (json != null)
                {
                    // The amount gets a unit suffix; for example, preMoney 12.50 is stored as
                    // 12.50 元.
                    String str1 = json.getString("preMoney") + " 元";

                    AppConstants.session.setRedPacketMoney(str1);
                }
            }

        }
        catch (Exception e)
        {
        }
    }
}
