package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.util.Md5Util;
import com.bradeno.mfsp.vo.SelectableItem;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

class BindCardRequestThread extends Thread
{
  final BindCardClickListener listener;

  BindCardRequestThread(BindCardClickListener paramBindCardClickListener)
  {
    this.listener = paramBindCardClickListener;
  }

  public void run()
  {
    try
    {
      // signature over the request fields plus the key
      JSONStringer localJSONStringer1 = new JSONStringer();
      localJSONStringer1.object();
      localJSONStringer1.key("accountNumber");
      Object localObject1 = "";
      localJSONStringer1.value(localObject1);
      localJSONStringer1.key("phoneNum");
      localJSONStringer1.value(AppConstants.session.getPhoneNum());
      localJSONStringer1.key("pin");
      Object localObject2 = "";
      localJSONStringer1.value(localObject2);
      localJSONStringer1.key("web_flag");
      localJSONStringer1.value("6012");
      localJSONStringer1.key("rpc_cd");
      localJSONStringer1.value("930020");
      localJSONStringer1.key("new_accountNumber");
      String str1 = this.listener.activity.upcardEdit.getText().toString();
      localJSONStringer1.value(str1);
      localJSONStringer1.key("new_pin");
      String str2 = this.listener.activity.bankName;
      localJSONStringer1.value(str2);
      localJSONStringer1.key("key");
      localJSONStringer1.value("SIGN_KEY_PLACEHOLDER");
      localJSONStringer1.endObject();
      String str3 = Md5Util.md5Hex(localJSONStringer1.toString());
      JSONStringer localJSONStringer2 = new JSONStringer();
      localJSONStringer2.object();
      localJSONStringer2.key("accountNumber");
      String str4 = "";
      localJSONStringer2.value(str4);
      localJSONStringer2.key("phoneNum");
      localJSONStringer2.value(AppConstants.session.getPhoneNum());
      localJSONStringer2.key("pin");
      String str5 = "";
      localJSONStringer2.value(str5);
      localJSONStringer2.key("web_flag");
      localJSONStringer2.value("6012");
      localJSONStringer2.key("rpc_cd");
      localJSONStringer2.value("930020");
      localJSONStringer2.key("new_accountNumber");
      String str6 = this.listener.activity.upcardEdit.getText().toString();
      localJSONStringer2.value(str6);
      localJSONStringer2.key("new_pin");
      String str7 = this.listener.activity.bankName;
      localJSONStringer2.value(str7);
      localJSONStringer2.key("sign");
      localJSONStringer2.value(str3);
      localJSONStringer2.endObject();
      String str8 = localJSONStringer2.toString();
      String str9 = HttpsClient.bindUpCardType;
      String str10 = HttpsClient.postRequest(str8, str9);
      this.listener.activity.progressDialog.dismiss();
      JSONObject localJSONObject = (JSONObject)new JSONTokener(str10).nextValue();
      String str11 = localJSONObject.getString("responseCode");
      if ("000".equals(str11))
      {
        this.listener.activity.handler.sendEmptyMessage(0);
      }
      else if ((!"0040".equals(str11)) && (!"140".equals(str11)) && (!"112".equals(str11)) && (!"0012".equals(str11)))
      {
        BindUPCardActivity localBindUPCardActivity6 = this.listener.activity;
        localBindUPCardActivity6.cardNo = (localBindUPCardActivity6.activity.getString(R.string.bindcard_fail) + localJSONObject.getString("responseDesc"));
        this.listener.activity.handler.sendEmptyMessage(-1);
      }
      else
      {
        SelectableItem localSelectableItem1 = (SelectableItem)this.listener.activity.items.get(this.listener.activity.bankSpinner.getSelectedItemPosition());
        String str17 = localSelectableItem1.getType();
        int i17 = str17.length();
        int i18 = 2;
        if (i17 < i18)
        {
          BindUPCardActivity localBindUPCardActivity2 = this.listener.activity;
          localBindUPCardActivity2.cardNo = (localBindUPCardActivity2.activity.getString(R.string.reg_fail) + localJSONObject.getString("responseDesc"));
        }
        else
        {
          BindUPCardActivity localBindUPCardActivity1 = this.listener.activity;
          String str16 = ((SelectableItem)this.listener.activity.items.get(this.listener.activity.bankSpinner.getSelectedItemPosition())).getType();
          localBindUPCardActivity1.cardNo = str16;
        }
        this.listener.activity.handler.sendEmptyMessage(-1);
      }
    }
    catch (Exception localException)
    {
      this.listener.activity.progressDialog.dismiss();
      BindUPCardActivity localBindUPCardActivity4 = this.listener.activity;
      localBindUPCardActivity4.cardNo = (localBindUPCardActivity4.activity.getString(R.string.bindcard_fail) + ErrorMessages.getExceptionMessage(this.listener.activity.activity, localException));
      this.listener.activity.handler.sendEmptyMessage(-1);
    }
  }
}
