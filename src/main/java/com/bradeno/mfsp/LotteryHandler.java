/*
 * Applies background results to the lottery screen on the handler's thread. Case 2 stores the
 * period, server time and stop time and starts a PeriodicRefresher thread. Case 1 turns the stored
 * times into a countdown, or closes betting once under a minute remains. Negative codes show the
 * text kept in redNumbers. Every exception is caught and dropped.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

class LotteryHandler extends Handler {
    final LotteryActivity activity;

    LotteryHandler(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            JSONObject data;
            switch (msg.what) {
                // Server declined the request: show its text in a dialog and keep the screen.
                case -4:
                    DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.redNumbers);
                    return;
                // Fetch failed: toast the error and close the activity.
                case -2:
                    Toast.makeText(this.activity.activity, this.activity.redNumbers, Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                    return;
                case -1:
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.redNumbers, false);
                    return;
                case 1:
                    // Show the remaining time until betting stops
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // bonusText holds the server time and blueNumbers the stop time, both
                        // written in case 2 as "yyyy-MM-dd HH:mm:ss"; longval is the gap in whole
                        // seconds.
                        long systime = simpleDateFormat.parse(this.activity.bonusText).getTime() / 1000;
                        long longval = (simpleDateFormat.parse(this.activity.blueNumbers).getTime() / 1000) - systime;
                        // Under 60 seconds left, issue becomes "", which makes every ball listener
                        // refuse taps.
                        if (longval < 60) {
                            this.activity.countdownView.setText("已停止投注");
                            this.activity.issue = "";
                            return;
                        }
                        // Example: longval 90061 gives day 1, remainder 3661, hour 1, second 61,
                        // and second / 60 shows 1 minute, so the text reads 1天1时1分; leftover
                        // seconds are dropped.
                        long day = longval / 86400;
                        long hour = (longval % 86400) / 3600;
                        long second = (longval % 86400) % 3600;
                        this.activity.countdownView.setText(new StringBuilder(String.valueOf("距截止时间：")).append(day).append("天").append(hour).append("时").append(second / 60).append("分").toString());
                        return;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                case 2:
                    data = (JSONObject) msg.obj;
                    try {
                        // An empty or "null" name means no open period: both labels show that
                        // betting has stopped and no refresher starts.
                        this.activity.issue = data.getString("name");
                        this.activity.bonusText = data.getString("systime");
                        if (this.activity.issue.equals("") || this.activity.issue.equals("null")) {
                            this.activity.serialNoView.setText("停止投注");
                            this.activity.countdownView.setText("已停止投注");
                        } else {
                            this.activity.serialNoView.setText("第" + this.activity.issue + "期");
                            // A new refresher thread starts each time case 2 runs with an open
                            // period.
                            this.activity.refresher = new Thread(new PeriodicRefresher(this.activity));
                            this.activity.refresher.start();
                        }
                        // bonusNumber is split as red#blue, and the -1 limit keeps empty parts.
                        // Example: "01,02,03#04" shows red "01  02  03" and blue "04".
                        String[] redAndBlue = data.getString("bonusNumber").split("#", -1);
                        if (redAndBlue.length >= 2) {
                            Spanned fromHtml = Html.fromHtml("<font color='red'>" + redAndBlue[0].replace(",", "  ") + "</font></font><font color='blue'>  " + redAndBlue[1] + "</font>");
                            this.activity.lastRedView.setText(fromHtml);
                            // stopTime is stored only when the draw numbers parse; otherwise the
                            // last-draw label is cleared and blueNumbers is left unchanged.
                            this.activity.blueNumbers = data.getString("stopTime");
                            return;
                        }
                        this.activity.lastRedView.setText("");
                        return;
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        } catch (Exception ex) {
        }
    }
}
