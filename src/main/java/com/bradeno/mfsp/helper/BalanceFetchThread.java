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
                JSONObject localObject0 = new JSONObject(result);
                String str = ((JSONObject)localObject0).getString("balance");
                AppConstants.session.setBalance(str);
                localObject0 = ((JSONObject)localObject0).getJSONObject("redPacketVo");
                if (localObject0 != null)
                {
                    String str1 = ((JSONObject)localObject0).getString("preMoney") + " 元";

                    AppConstants.session.setRedPacketMoney(str1);
                }
            }

        }
        catch (Exception localException)
        {
        }
    }
}
