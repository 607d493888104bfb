/*
 * Lazily fetches and caches the lists the app needs from the backend: banks for card opening,
 * transfer and channel payments, hospitals, and menu notifications. Each getter calls
 * MfspHttpClient.postFormMap, parses the reply with org.json and turns each entry into a
 * SelectableItem, BaseItem or HashMap row. A getter goes back to the server only while its static
 * cache is null or empty, so one successful load is reused until the process ends or
 * clearNotifyList empties the notification list. The class also holds app-wide flags and shared
 * objects used by other helpers, and starts the balance refresh thread.
 */
package com.bradeno.mfsp.helper;

import android.text.InputFilter;

import com.baidu.location.BDLocation;
import com.bradeno.mfsp.util.FileMd5Hasher;
import com.bradeno.mfsp.util.PinyinUtil;
import com.bradeno.mfsp.util.AppInfo;
import com.bradeno.mfsp.vo.BaseItem;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCache
{
    /**
     * Last known location, shared app-wide; it stays null until other code assigns it.
     */
    public static BDLocation location = null;
    private static ArrayList bankListCache;
    public static float baseValue = 36.0f;
    public static AppInfo utilHelper;
    private static ArrayList transferBankCache;
    private static ArrayList channelBankCache;
    private static ArrayList hospitalCache;
    public static List cachedList = new ArrayList();
    private static ArrayList notifyCache = new ArrayList();
    /**
     * One shared DecimalInputFilter instance; the filter has no fields, so many EditTexts can use
     * it.
     */
    public static InputFilter decimalFilter = new DecimalInputFilter();
    /**
     * Starts true; ErrorMessages sets both this flag and isAccountFrozen to false when login
     * returns code 13.
     */
    public static boolean isLoggedIn = true;
    public static boolean isAccountFrozen = false;

    /**
     * Returns the card-opening bank list, fetched once and reused after that; a JSONException from
     * a malformed reply or a missing banklist key goes to the caller.
     */
    public static ArrayList getCardOpenBankList()
        throws JSONException
    {
        // This cache is only ever null or non-empty, because the list is created only when the
        // reply has banks; a failed or empty reply leaves it null, the method returns null, and
        // the next call asks the server again.
        if ((bankListCache == null) || (bankListCache.size() == 0))
        {
            String result = MfspHttpClient.postFormMap("http://app.backend.example/mfspmobilejson/json/lastversion!queryBankListOfShiKaKaiHu.action", new HashMap());
            if (result != null)
            {
                JSONObject json = new JSONObject(result);
                JSONArray banks = json.getJSONArray("banklist");
                int j = banks.length();
                if (j > 0)
                {
                    bankListCache = new ArrayList();
                    for (int i = 0; i < j; i++)
                    {
                        // Each bank becomes a SelectableItem of bankid, bankname and remark, with
                        // empty strings in the third and fifth slots, which hold qinsuanbankcode
                        // and ishot in the transfer and channel lists.
                        SelectableItem jsonObject = new SelectableItem(banks.getJSONObject(i).getString("bankid"), banks.getJSONObject(i).getString("bankname"), "", banks.getJSONObject(i).getString("remark"), "");
                        bankListCache.add(jsonObject);
                    }
                }
            }
        }
        return bankListCache;
    }

    /**
     * Returns hospitals as BaseItem rows: the name goes in the footer text, the id in line one,
     * paymentSupport in line three, the name's full pinyin in line two and its first letter in the
     * header.
     */
    public static ArrayList getHospitalList()
        throws JSONException
    {
        if ((hospitalCache == null) || (hospitalCache.size() == 0))
        {
            HashMap queryparam = new HashMap();
            String result = MfspHttpClient.postFormMap("http://app.backend.example/mfspmobilejson/json/healthorder!hospitalList.action", queryparam);
            if (result != null)
            {
                JSONArray hospitals = new JSONObject(result).getJSONObject("pmshospitalList").getJSONArray("hospitalList");
                if (hospitals != null)
                {
                    int j = hospitals.length();
                    // Unlike the bank lists, this cache is created even when there are zero
                    // hospitals; an empty list still fails the size check above, so the next call
                    // fetches again.
                    hospitalCache = new ArrayList();
                    for (int i = 0; i < j; i++)
                    {
                        BaseItem jsonObject = new BaseItem();
                        jsonObject.setFooterText(hospitals.getJSONObject(i).getString("hospitalName"));
                        jsonObject.setLineOne(hospitals.getJSONObject(i).getString("hospitalId"));
                        jsonObject.setLineThree(hospitals.getJSONObject(i).getString("paymentSupport"));
                        // The header is the first character of the pinyin, upper-cased; for
                        // example, pinyin that starts with x gives the header X.
                        String str = PinyinUtil.toPinyin(jsonObject.getFooterText(), true).substring(0, 1).toUpperCase();
                        jsonObject.setLineTwo(PinyinUtil.toPinyin(jsonObject.getFooterText(), true));
                        jsonObject.setHeaderText(str);
                        hospitalCache.add(jsonObject);
                    }
                }
            }
        }
        return hospitalCache;
    }

    /**
     * Works the same way as getCardOpenBankList, but each item carries qinsuanbankcode and ishot
     * instead of remark.
     */
    public static ArrayList getTransferBankList()
        throws JSONException
    {
        if ((transferBankCache == null) || (transferBankCache.size() == 0))
        {
            HashMap queryparam = new HashMap();
            String result = MfspHttpClient.postFormMap("http://app.backend.example/mfspmobilejson/json/lastversion!queryBankListOfZhuanZhang.action", queryparam);
            if (result != null)
            {
                JSONObject json = new JSONObject(result);
                JSONArray banks = json.getJSONArray("banklist");
                int j = banks.length();
                if (j > 0)
                {
                    transferBankCache = new ArrayList();
                    for (int i = 0; i < j; i++)
                    {
                        SelectableItem jsonObject = new SelectableItem(banks.getJSONObject(i).getString("bankid"), banks.getJSONObject(i).getString("bankname"), banks.getJSONObject(i).getString("qinsuanbankcode"), "", banks.getJSONObject(i).getString("ishot"));
                        // selectedValue holds the title followed by its pinyin; for title T with
                        // pinyin P it holds TP.
                        jsonObject.setSelectedValue(jsonObject.getTitle() + PinyinUtil.toPinyin(jsonObject.getTitle(), true));
                        transferBankCache.add(jsonObject);
                    }
                }
            }
        }
        return transferBankCache;
    }

    /**
     * Works the same way as getTransferBankList, except for the action it calls and the
     * banklistchannelList array key.
     */
    public static ArrayList getChannelBankList()
        throws JSONException
    {
        if ((channelBankCache == null) || (channelBankCache.size() == 0))
        {
            HashMap queryparam = new HashMap();
            String result = MfspHttpClient.postFormMap("http://app.backend.example/mfspmobilejson/json/lastversion!queryBankListOfchannel.action", queryparam);
            if (result != null)
            {
                JSONObject json = new JSONObject(result);
                JSONArray banks = json.getJSONArray("banklistchannelList");
                int j = banks.length();
                if (j > 0)
                {
                    channelBankCache = new ArrayList();
                    for (int i = 0; i < j; i++)
                    {
                        SelectableItem jsonObject = new SelectableItem(banks.getJSONObject(i).getString("bankid"), banks.getJSONObject(i).getString("bankname"), banks.getJSONObject(i).getString("qinsuanbankcode"), "", banks.getJSONObject(i).getString("ishot"));
                        jsonObject.setSelectedValue(jsonObject.getTitle() + PinyinUtil.toPinyin(jsonObject.getTitle(), true));
                        channelBankCache.add(jsonObject);
                    }
                }
            }
        }
        return channelBankCache;
    }

    /**
     * Returns notification rows as maps; this getter always returns a list, never null, because
     * notifyCache starts as an empty list and is rebuilt before any request.
     */
    public static ArrayList getNotifyList()
        throws JSONException
    {
        Object localObject;
        String str1;
        if ((notifyCache == null) || (notifyCache.size() == 0))
        {
            // The fresh list is installed before the request, so if the request fails or returns
            // nothing the cache stays empty and the next call retries.
            notifyCache = new ArrayList();
            localObject = "";
            try
            {
                // The key is the user name when it is set and is neither empty nor the text null;
                // otherwise it is the hash of the channel code and account. Any failure here, such
                // as a missing session, sends an empty key instead.
                if ((AppConstants.userName == null) || (AppConstants.userName.equals("")) || (AppConstants.userName.equals("null"))) {
                    str1 = new FileMd5Hasher().computeFileMd5(AppConstants.channelCode, AppConstants.session.getAccount());
                } else {
                    str1 = AppConstants.userName;
                }
                localObject = str1;
            }
            catch (Exception e)
            {
                localObject = "";
            }
            Map queryparam = new HashMap();
            queryparam.put("keymd5", localObject);
            queryparam.put("changetype", "1002");
            queryparam.put("menuid", "-1");
            String source = MfspHttpClient.postFormMap("http://app.backend.example/mfspmobilejson/json/safecenter.action", queryparam);
            if ((source != null) && (!source.equals("")) && (!source.equals("null")))
            {
                JSONObject currObj = new JSONObject(source);
                // A reply without menunotifylist returns the still-empty list, so the next call
                // asks the server again.
                if (!currObj.has("menunotifylist")) {
                    return notifyCache;
                }
                localObject = currObj.getJSONArray("menunotifylist");
                HashMap closetm2 = null;
                int length = ((JSONArray)localObject).length();
                for (int i = 0; i < length; i++)
                {
                    JSONObject currjo = ((JSONArray)localObject).getJSONObject(i);
                    closetm2 = new HashMap();
                    // currjo.get throws JSONException for a missing key; that stops the loop and
                    // leaves the rows added so far in the cache, and since the cache is then
                    // non-empty, later calls will not refetch.
                    closetm2.put("menuname", currjo.get("menuname"));
                    closetm2.put("notify", currjo.get("notify"));
                    closetm2.put("unuse", currjo.get("unuse"));
                    closetm2.put("menuid", currjo.get("menuid"));
                    // The map key is contenturl while the JSON key is connecturl.
                    closetm2.put("contenturl", currjo.get("connecturl"));
                    // A JSON null prints as the text null, which is replaced by an empty string;
                    // for example, an enddate of null is stored as empty.
                    closetm2.put("enddate", currjo.get("enddate").toString().replace("null", ""));
                    closetm2.put("startdate", currjo.get("startdate").toString().replace("null", ""));
                    notifyCache.add(closetm2);
                }
                // When there are zero rows, a placeholder row is added; the cache is then
                // non-empty, so later calls skip the request until clearNotifyList empties it.
                if (notifyCache.size() == 0)
                {
                    HashMap closetm1 = new HashMap();
                    closetm1.put("menuname", "");
                    closetm1.put("notify", "无记录");
                    closetm1.put("unuse", "");
                    closetm1.put("menuid", "");
                    closetm1.put("contenturl", "");
                    closetm1.put("enddate", "");
                    closetm1.put("startdate", "");
                    notifyCache.add(closetm1);
                }
            }

        }
        return notifyCache;
    }

    /**
     * Runs the balance query on a new BalanceFetchThread and returns at once; the results go into
     * AppConstants.session rather than a return value.
     */
    public static void refreshBalance()
    {
        Thread thread = new BalanceFetchThread();
        thread.start();
    }

    /**
     * Empties the notification cache so the next getNotifyList call fetches again; notifyCache
     * remains the same non-null list object.
     */
    public static void clearNotifyList()
    {
        notifyCache.clear();
    }

}
