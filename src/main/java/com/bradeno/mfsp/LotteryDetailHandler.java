/*
 * Applies results from LotteryDetailLoader on the handler's thread. Message 2 carries the result
 * object and fills seven buttons with the draw numbers. Negative codes show the text that the
 * loader stored in activity.placeholder before it sent the message. Any exception in here is
 * swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 彩票详情处理器
class LotteryDetailHandler extends Handler {

    /** 外部类的引用 */
    final LotteryDetailActivity activity;

    LotteryDetailHandler(LotteryDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 2: {
                    // 开奖中奖号码显示
                    JSONObject obj = (JSONObject) msg.obj;
                    try {
                        String s = obj.getString("bonusNumber");
                        // bonusNumber is split at '#': the first part holds six comma-separated
                        // numbers and the second part goes to the seventh button. Example:
                        // "01,02,03,04,05,06#07". The -1 limit keeps trailing empty fields.
                        String[] ss = s.split("#", -1);
                        if (ss.length >= 2) {
                            Button img_01 = (Button) activity.findViewById(R.id.img_01);
                            Button img_02 = (Button) activity.findViewById(R.id.img_02);
                            Button img_03 = (Button) activity.findViewById(R.id.img_03);
                            Button img_04 = (Button) activity.findViewById(R.id.img_04);
                            Button img_05 = (Button) activity.findViewById(R.id.img_05);
                            Button img_06 = (Button) activity.findViewById(R.id.img_06);
                            Button img_07 = (Button) activity.findViewById(R.id.img_07);

                            // If the first part has fewer than six values, the array access throws
                            // into the outer catch, leaving the buttons already set.
                            String[] sss = ss[0].split(",", -1);
                            img_01.setText(sss[0]);
                            img_02.setText(sss[1]);
                            img_03.setText(sss[2]);
                            img_04.setText(sss[3]);
                            img_05.setText(sss[4]);
                            img_06.setText(sss[5]);
                            img_07.setText(ss[1]);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case -1: {
                    // -1 follows an exception in the loader; -2 is not sent by the loader.
                    DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.placeholder, false);
                }
                    break;
                case -2:
                    Toast.makeText(activity.activity, activity.placeholder, Toast.LENGTH_SHORT).show();
                    break;
                case -4: {
                    // -4 carries the server's resdesc text.
                    DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.placeholder);
                }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
}
