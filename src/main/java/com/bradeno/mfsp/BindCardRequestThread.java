/*
 * Sends the bind-card request from a background thread. It builds the same fields twice: once with
 * a key entry, whose MD5 hex becomes the sign value, and once without the key but with that sign,
 * which is the body posted to the bind endpoint. The reply code decides the text left in
 * BindUPCardActivity.cardNo and the message sent to its handler. The progress dialog opened by
 * BindCardClickListener is dismissed first on every path.
 */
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

  BindCardRequestThread(BindCardClickListener listener)
  {
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      // signature over the request fields plus the key
      JSONStringer signStringer = new JSONStringer();
      // JSONStringer writes entries in call order, so this field order and these values must stay
      // in step with the body built below, or the sign will not match it.
      signStringer.object();
      signStringer.key("accountNumber");
      Object accountNumber = "";
      signStringer.value(accountNumber);
      signStringer.key("phoneNum");
      signStringer.value(AppConstants.session.getPhoneNum());
      signStringer.key("pin");
      Object pin = "";
      signStringer.value(pin);
      signStringer.key("web_flag");
      signStringer.value("6012");
      signStringer.key("rpc_cd");
      signStringer.value("930020");
      signStringer.key("new_accountNumber");
      String str1 = this.listener.activity.upcardEdit.getText().toString();
      signStringer.value(str1);
      signStringer.key("new_pin");
      String str2 = this.listener.activity.bankName;
      signStringer.value(str2);
      signStringer.key("key");
      // The key entry goes only into the signed text and never into the posted body.
      signStringer.value("SIGN_KEY_PLACEHOLDER");
      signStringer.endObject();
      // The whole serialized JSON, braces and quotes included, is hashed, so changing any value or
      // the order of fields changes the sign.
      String str3 = Md5Util.md5Hex(signStringer.toString());
      // The posted body repeats the signed fields in the same order, with sign in place of key.
      JSONStringer stringer = new JSONStringer();
      stringer.object();
      stringer.key("accountNumber");
      String str4 = "";
      stringer.value(str4);
      stringer.key("phoneNum");
      stringer.value(AppConstants.session.getPhoneNum());
      stringer.key("pin");
      String str5 = "";
      stringer.value(str5);
      stringer.key("web_flag");
      stringer.value("6012");
      stringer.key("rpc_cd");
      stringer.value("930020");
      stringer.key("new_accountNumber");
      String str6 = this.listener.activity.upcardEdit.getText().toString();
      stringer.value(str6);
      stringer.key("new_pin");
      String str7 = this.listener.activity.bankName;
      stringer.value(str7);
      stringer.key("sign");
      stringer.value(str3);
      stringer.endObject();
      String str8 = stringer.toString();
      String str9 = HttpsClient.bindUpCardType;
      String str10 = HttpsClient.postRequest(str8, str9);
      this.listener.activity.progressDialog.dismiss();
      JSONObject json = (JSONObject)new JSONTokener(str10).nextValue();
      String str11 = json.getString("responseCode");
      // 000 is success and sends what 0, which lets BindCardHandler store the card and finish.
      if ("000".equals(str11))
      {
        this.listener.activity.handler.sendEmptyMessage(0);
      }
      else if ((!"0040".equals(str11)) && (!"140".equals(str11)) && (!"112".equals(str11)) && (!"0012".equals(str11)))
      {
        BindUPCardActivity activity = this.listener.activity;
        activity.cardNo = (activity.activity.getString(R.string.bindcard_fail) + json.getString("responseDesc"));
        this.listener.activity.handler.sendEmptyMessage(-1);
      }
      else
      {
        // For those four codes the text comes from the type of the bank chosen in the spinner. A
        // type of two or more characters is shown as it is. A shorter one falls back to the
        // reg_fail text plus responseDesc; for example, a one-character type gives the reg_fail
        // text.
        SelectableItem bank = (SelectableItem)this.listener.activity.items.get(this.listener.activity.bankSpinner.getSelectedItemPosition());
        String str17 = bank.getType();
        int i17 = str17.length();
        int i18 = 2;
        if (i17 < i18)
        {
          BindUPCardActivity activity = this.listener.activity;
          activity.cardNo = (activity.activity.getString(R.string.reg_fail) + json.getString("responseDesc"));
        }
        else
        {
          BindUPCardActivity activity = this.listener.activity;
          String str16 = ((SelectableItem)this.listener.activity.items.get(this.listener.activity.bankSpinner.getSelectedItemPosition())).getType();
          activity.cardNo = str16;
        }
        this.listener.activity.handler.sendEmptyMessage(-1);
      }
    }
    catch (Exception e)
    {
      // Any failure, including network or JSON parsing errors, shows the bind-fail text with
      // ErrorMessages' description of the exception.
      this.listener.activity.progressDialog.dismiss();
      BindUPCardActivity activity = this.listener.activity;
      activity.cardNo = (activity.activity.getString(R.string.bindcard_fail) + ErrorMessages.getExceptionMessage(this.listener.activity.activity, e));
      this.listener.activity.handler.sendEmptyMessage(-1);
    }
  }
}
