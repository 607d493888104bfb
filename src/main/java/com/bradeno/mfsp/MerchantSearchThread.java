/*
 * Searches for merchants inside the area given by a start and an end coordinate pair, and fills
 * the overlay's locationItems with one map per merchant. It then tells the overlay's handler to
 * redraw with message 0. A reply without merinfo sends the server's resdesc as -4, and any
 * exception sends a message from ErrorMessages as -1. The list is cleared first, so it is empty
 * during the request and stays empty or partly filled if parsing fails.
 */
package com.bradeno.mfsp;

import android.util.Log;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MerchantSearchThread extends Thread
{
  final LocationOverlay overlay;
  private final String startX;
  private final String startY;
  private final String endX;
  private final String endY;

  MerchantSearchThread(LocationOverlay overlay, String startX, String startY, String endX, String endY)
  {
    this.overlay = overlay;
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }

  public void run()
  {
    try
    {
      this.overlay.locationItems.clear();
      Map params = new HashMap();
      params.put("reqtype", "757");
      params.put("lbsCoordX", this.startX);
      params.put("lbsCoordY", this.startY);
      params.put("lbsCoordX1", this.endX);
      params.put("lbsCoordY1", this.endY);
      params.put("lbsUserType", "2");
      JSONObject result = new JSONObject(MfspHttpClient.postFormMap("http://mobile.wallet.example/mfspmobilejson/json/lbsmerchantinfo.action", params));
      if (result.has("merinfo"))
      {
        // A merinfo of the literal text "null" means no merchants; the list stays empty but
        // message 0 is still sent.
        if (!result.getString("merinfo").equals("null"))
        {
          JSONArray merchants = result.getJSONArray("merinfo");
          int count = merchants.length();
          for (int i = 0; i < count; i++)
          {
            JSONObject merchant = merchants.getJSONObject(i);
            HashMap item = new HashMap();
            item.put("address", merchant.getString("address"));
            item.put("userid", merchant.getString("userid"));
            item.put("username", merchant.getString("username"));
            item.put("pkid", merchant.getString("pkid"));
            item.put("lbsCoordX", merchant.getString("lbsCoordX"));
            item.put("lbsCoordY", merchant.getString("lbsCoordY"));
            // posInfo is stored with a fixed label prefixed, ready to display.
            item.put("posInfo", "收银通道：" + merchant.getString("posInfo"));
            this.overlay.locationItems.add(item);
          }
        }
        this.overlay.handler.sendEmptyMessage(0);
      }
      else
      {
        this.overlay.tipMessage = result.getString("resdesc");
        this.overlay.handler.sendEmptyMessage(-4);
      }
      Log.e("商户", new StringBuilder(String.valueOf(this.overlay.locationItems.size())).toString());
      return;
    }
    catch (Exception e)
    {
      Log.e("商户", "merchant search failed", e);
      this.overlay.tipMessage = ErrorMessages.getExceptionMessage(this.overlay, e);
      this.overlay.handler.sendEmptyMessage(-1);
    }
  }
}
