/*
 * Submits the decided fine for payment in the background. It copies activity.illegalRecord into
 * form parameters, adds a "ciphertext" field built from key values, and posts the form. The reply
 * is mapped to handler codes. On success the server order id is stored on the record and code 1
 * opens the payment screen. Failures set activity.queryCode and post -1 or -4. It needs
 * illegalRecord filled by a prior successful query.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class TrafficIllegalPayThread extends Thread
{
  final TrafficIllegalActivity activity;

  TrafficIllegalPayThread(TrafficIllegalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      // Each parameter reads the PayRecord slot that TrafficIllegalHandler filled; for example
      // getRemark holds carNum and getBankName holds totalAmount.
      Map<String, String> params = new HashMap<String, String>();
      params.put("decisionNo", this.activity.illegalRecord.getRecordId());
      params.put("illegalTime", this.activity.illegalRecord.getLabel());
      params.put("orgCode", this.activity.illegalRecord.getCode());
      params.put("carNum", this.activity.illegalRecord.getRemark());
      params.put("driverName", this.activity.illegalRecord.getCreateTime());
      params.put("fineAmount", this.activity.illegalRecord.getPhone());
      params.put("plusAmount", this.activity.illegalRecord.getAddress());
      params.put("otherAmount", this.activity.illegalRecord.getAccount());
      params.put("totalAmount", this.activity.illegalRecord.getBankName());
      params.put("orgName", this.activity.illegalRecord.getAmount());
      params.put("driverCode", this.activity.illegalRecord.getStatus());        
      // The plain text is pipe-joined with a leading pipe and no trailing one:
      // |decisionNo|driverCode|userId|fineAmount|plusAmount|otherAmount|totalAmount. With decision
      // A1, driver D2, user U3 and amounts 100, 0, 0, 100 it reads |A1|D2|U3|100|0|0|100.
      StringBuffer sb=new StringBuffer();
      sb.append("|").append(this.activity.illegalRecord.getRecordId()).append("|");
      sb.append(this.activity.illegalRecord.getStatus()).append("|");
      sb.append(AppConstants.session.getUserId()).append("|").append(this.activity.illegalRecord.getPhone()).append("|");
      sb.append(this.activity.illegalRecord.getAddress()).append("|");
      sb.append(this.activity.illegalRecord.getAccount()).append("|");
      sb.append(this.activity.illegalRecord.getBankName());    
      String cipherText=sb.toString();
      // The joined text is passed through DesEncrypter.encryptDes before sending, so field order
      // here must match what the server expects.
      params.put("ciphertext",DesEncrypter.encryptDes(cipherText,"CHANGEME"));
      String content = MfspHttpClient.postFormMap(
          "http://gateway.example/mfspmobilejson/traffic/finepay!save.action", params);
      // Dismissed before parsing so the dialog closes whether the reply parses or not; the catch
      // dismisses it again on failure.
      this.activity.progressDialog.dismiss();
      JSONObject obj = new JSONObject(content);
      // "trafficeFine" is checked before reading "result"; a reply without it is handled by the
      // resdesc branch.
      if (obj.has("trafficeFine"))
      {
        JSONObject result = obj.getJSONObject("result");
        if (result.getString("retCode").equals("00"))
        {
          JSONObject fine = obj.getJSONObject("trafficeFine");
          // The channel slot carries the server order id on to the payment screen that message 1
          // opens.
          this.activity.illegalRecord.setChannel(fine.getString("orderId"));
          Message message = new Message();
          message.what = 1;
          message.obj = "";
          this.activity.handler.sendMessage(message);
        }
        else
        {
          // A non-"00" retCode is a business failure; its description is shown in the -1 dialog.
          this.activity.queryCode = result.getString("retDesc");
          this.activity.handler.sendEmptyMessage(-1);
        }
      }
      else
      {
        // Missing or non-string "resdesc" throws, falling to the catch's busy-network message.
        this.activity.queryCode = obj.getString("resdesc");
        this.activity.handler.sendEmptyMessage(-4);
      }
    }
    catch (Exception e)
    {
      // Any network or JSON error ends here with a fixed retry message posted as -1.
      this.activity.progressDialog.dismiss();
      this.activity.queryCode = "网络繁忙，请稍后重试！";
      this.activity.handler.sendEmptyMessage(-1);
    }
  }
}
