package com.bradeno.mfsp.helper;

import android.content.Context;
import android.content.Intent;

import com.bradeno.mfsp.LoginNewActivity;
import com.bradeno.mfsp.R;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ErrorMessages
{
    public static String getExceptionMessage(Context paramContext, Exception paramException)
    {
        String str = "";
        if ((paramException instanceof SocketException)) {
            str = paramContext.getString(R.string.socket_erro);
        } else if ((paramException instanceof SocketTimeoutException)) {
            str = paramContext.getString(R.string.socket_timeout_erro);
        } else if ((paramException instanceof UnknownHostException)) {
            str = paramContext.getString(R.string.socket_timeout_erro);
        } else if ((paramException instanceof IOException)) {
            str = paramContext.getString(R.string.socket_erro);
        } else if ((paramException instanceof JSONException)) {
            str = paramContext.getString(R.string.json_erro);
        } else {
            str = paramContext.getString(R.string.try_again);
        }
        return str;
    }

    public static String getLoginErrorMessage(Context paramContext, String paramString)
    {
        String str = "";
        if ("6".equals(paramString)) {
            str = paramContext.getString(R.string.login_fail_more);
        } else if ("7".equals(paramString)) {
            str = paramContext.getString(R.string.login_aready);
        } else if ("1".equals(paramString)) {
            str = paramContext.getString(R.string.login_timeout);
        } else if ("9".equals(paramString)) {
            str = paramContext.getString(R.string.login_apk_erro);
        } else if ("12".equals(paramString)) {
            str = paramContext.getString(R.string.login_another_where);
        } else if ("13".equals(paramString)) {
            str = "该账户已挂失，不能进行交易！";
            Intent localIntent = new Intent();
            localIntent.setClass(paramContext, LoginNewActivity.class);
            paramContext.startActivity(localIntent);
            AppCache.isLoggedIn = false;
            AppCache.isAccountFrozen = false;
            SysApplication.getInstance().finishAll();
        }
        return str;
    }
}
