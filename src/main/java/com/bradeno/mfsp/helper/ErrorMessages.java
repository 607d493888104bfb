/*
 * Turns failures into user-facing text: exceptions by their type, and login failure codes from the
 * server by their string value. Both methods return an empty string when no case matches; login
 * code 13 also has side effects.
 */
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
    public static String getExceptionMessage(Context context, Exception e)
    {
        String str = "";
        // The order of checks matters: the socket and host cases must come before the general
        // IOException case, which would otherwise catch them. JSONException is not an IOException,
        // so it reaches its own branch.
        if ((e instanceof SocketException)) {
            str = context.getString(R.string.socket_erro);
        } else if ((e instanceof SocketTimeoutException)) {
            str = context.getString(R.string.socket_timeout_erro);
        } else if ((e instanceof UnknownHostException)) {
            str = context.getString(R.string.socket_timeout_erro);
        } else if ((e instanceof IOException)) {
            str = context.getString(R.string.socket_erro);
        } else if ((e instanceof JSONException)) {
            str = context.getString(R.string.json_erro);
        } else {
            str = context.getString(R.string.try_again);
        }
        return str;
    }

    public static String getLoginErrorMessage(Context context, String code)
    {
        String str = "";
        if ("6".equals(code)) {
            str = context.getString(R.string.login_fail_more);
        } else if ("7".equals(code)) {
            str = context.getString(R.string.login_aready);
        } else if ("1".equals(code)) {
            str = context.getString(R.string.login_timeout);
        } else if ("9".equals(code)) {
            str = context.getString(R.string.login_apk_erro);
        } else if ("12".equals(code)) {
            str = context.getString(R.string.login_another_where);
        } else if ("13".equals(code)) {
            str = "该账户已挂失，不能进行交易！";
            Intent intent = new Intent();
            intent.setClass(context, LoginNewActivity.class);
            context.startActivity(intent);
            AppCache.isLoggedIn = false;
            AppCache.isAccountFrozen = false;
            SysApplication.getInstance().finishAll();
        }
        return str;
    }
}
