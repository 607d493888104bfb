/*
 * Loads account data into the shared session on a background thread in three independent steps.
 * First come the user's details (query 300), fetched only while AppCache.isAccountFrozen is false,
 * then the balance and red packet (query 200), then the notice list. A failed step posts a toast
 * message (-2) without stopping the next. The loader always ends by dismissing the progress dialog
 * and sending message 2, so the main screen refreshes its notice count.
 */
package com.bradeno.mfsp;

import android.util.Log;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

import org.json.JSONObject;

class UserInfoLoader extends Thread
{
  final CopyOfMainActivity activity;

  UserInfoLoader(CopyOfMainActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    if (!AppCache.isAccountFrozen)
    {
      try
      {
        String userInfo = MfspHttpClient.queryAccounts(300);
        if ((userInfo != null) && (!"".equals(userInfo)))
        {
          JSONObject detailInfo = new JSONObject(userInfo).getJSONObject("mydetailinfo");
          String address = detailInfo.getString("cusaddress");
          AppConstants.session.setAddress(address);
          String name = detailInfo.getString("cusname");
          AppConstants.session.setName(name);
          String mobile = detailInfo.getString("cusopenmobile");
          AppConstants.session.setMobile(mobile);
          String identityNumber = detailInfo.getString("identitynumber");
          AppConstants.session.setIdentityNumber(identityNumber);
          AppConstants.session.setValidateCode(detailInfo.getString("isvalidatecode"));
          // Set only after a successful parse, so later runs skip the details query; an empty or
          // failed reply leaves it false and the next run tries again.
          AppCache.isAccountFrozen = true;
        }
      }
      catch (Exception e)
      {
        Log.e(this.activity.logTag, "userinfo：" + e.getMessage());
        this.activity.tipMessage = "获取用户信息失败！";
        this.activity.handler.sendEmptyMessage(-2);
      }
    }
    try
    {
      String balanceInfo = MfspHttpClient.queryAccounts(200);
      if ((balanceInfo != null) && (!"".equals(balanceInfo)))
      {
        JSONObject result = new JSONObject(balanceInfo);
        String balance = result.getString("balance");
        AppConstants.session.setBalance(balance);
        JSONObject redPacket = result.optJSONObject("redPacketVo");
        // Without redPacketVo the text falls back to zero with the same unit suffix; otherwise
        // preMoney is shown.
        String redPacketText = redPacket != null ? String.valueOf(redPacket.getString("preMoney")) + " 元" : "0 元";
        AppConstants.session.setRedPacket(redPacketText);
        AppConstants.session.setBalanceInfo("");
      }
    }
    catch (Exception e)
    {
      this.activity.tipMessage = "获取余额失败，请进入我的信息界面查询！";
      this.activity.handler.sendEmptyMessage(-2);
    }
    try
    {
      // A failure here is ignored and notices keeps its previous value.
      this.activity.notices = AppCache.getNotifyList();
    }
    catch (Exception e)
    {
    }
    this.activity.progressDialog.dismiss();
    this.activity.handler.sendEmptyMessage(2);
  }
}
