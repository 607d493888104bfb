/*
 * Builds and shows the app's standard AlertDialogs from inflated layouts and wires their buttons
 * to small listener classes in this package. Those listeners exit the app, finish the host
 * activity or hand a result back. Most methods create the dialog, center its window and then show
 * it, returning the dialog so the caller can dismiss it later.
 */
package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.view.DatePickerDialogView;

public class DialogHelper
{

    public static Dialog showExitDialog(Activity activity)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_exit, null);
        // The confirm button exits the whole app; the cancel button has no listener, so it only
        // closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton("是", new ExitConfirmClickListener()).setNegativeButton("否", null).create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    public static Dialog showAboutDialog(Activity activity)
    {
        String v = new AppLauncher(activity).getVersionName();
        // The two literals are equal, so the first branch always runs and the version text gets no
        // suffix.
        if ("12081".equals("12081"))
        {
            v = v + "";
        }
        else
        {
            v = v + "测试版";
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_about, null);
        TextView websiteView = (TextView)view.findViewById(R.id.website);
        TextView versionView = (TextView)view.findViewById(R.id.versioninfo);
        // Without LinkMovementMethod the anchor built from HTML below would show as text but not
        // respond to taps.
        websiteView.setMovementMethod(LinkMovementMethod.getInstance());
        String str3 = "官网：";
        String str4 = "<font color='blue'><u>";
        String str5 = "http://www.company.example";
        String str6 = "</u></font>";
        websiteView.setText(Html.fromHtml(str3 + str4 + "<a href='http://www.company.example'>" + str5 + "</a>" + str6));
        versionView.setText("版本：" + v);
        return new AlertDialog.Builder(activity).setView(view).setPositiveButton("确定", null).show();
    }

    public static Dialog showMessageDialog(Activity activity, String title, String message, boolean finishOnConfirm)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_common, null);
        TextView titleView = (TextView)view.findViewById(R.id.title);
        TextView contentView = (TextView)view.findViewById(R.id.content);
        titleView.setText(title);
        contentView.setText(message);
        // Not cancelable, so back or an outside tap cannot close it; only the button can, and the
        // button also finishes the activity when finishOnConfirm is true.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).setPositiveButton("确定", new DismissFinishClickListener(finishOnConfirm, activity)).create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    public static Dialog showContextMessageDialog(Context context, String title, String message)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_common, null);
        TextView titleView = (TextView)view.findViewById(R.id.title);
        TextView contentView = (TextView)view.findViewById(R.id.content);
        titleView.setText(title);
        contentView.setText(message);
        // Takes a plain Context rather than an Activity; its only button closes the dialog and
        // exits the app, but the dialog can still be cancelled with back.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setPositiveButton("确定", new DismissLogoutClickListener()).create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    public static void showDatePickerDialog(final Activity activity, final EditText editText)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DatePickerDialogView datePicker = new DatePickerDialogView(activity);
        builder.setTitle("选择日期");
        builder.setView(datePicker);
        // The picker view is passed to the listener so the date is read when the button is
        // pressed, not when the dialog is built.
        builder.setPositiveButton("确定", new DatePickConfirmListener(editText, datePicker));
        builder.show();
    }

    public static AlertDialog showTradeResultDialog(final Activity activity)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_common, null);
        TextView titleView = (TextView)view.findViewById(R.id.title);
        TextView contentView = (TextView)view.findViewById(R.id.content);
        titleView.setText("交易结果");
        contentView.setText("如果交易支付成功，您可关注余额变化或交易查询里面查看交易记录；支付失败，余额不变化并且没有交易记录！");
        // The success button returns result code 2 to the caller and finishes; the failure button
        // only finishes, with no result set.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton("支付成功", new TradeResultClickListener(activity)).setNeutralButton("支付失败", new FinishClickListener(activity)).create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

}
