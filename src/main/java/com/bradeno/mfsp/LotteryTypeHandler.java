/*
 * Handles messages for the lottery type screen. Message 0 holds a menu notice object: "unuse" of
 * "0" asks for confirmation, and the confirm button routes through MenuDialogClickListener, while
 * "1" only shows the notice. Message 1 routes a menu id directly. Message 2 passes a version
 * string to checkUpdate, and negative codes show placeholder. All exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 彩种处理器
class LotteryTypeHandler extends Handler {

    /** 外部类的引用 */
    final LotteryTypeActivity activity;

    LotteryTypeHandler(LotteryTypeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0: {
                    JSONObject obj = (JSONObject) msg.obj;
                    try {
                        // Values of "unuse" other than "0" and "1" show nothing; a missing key
                        // ends in the empty catch.
                        if (obj.getString("unuse").equals("0")) {
                            View layout = LayoutInflater.from(activity.self).inflate(R.layout.dlg_common, null);
                            TextView title = (TextView) layout.findViewById(R.id.title);
                            TextView content = (TextView) layout.findViewById(R.id.content);
                            title.setText(obj.getString("menuname"));
                            content.setText(obj.getString("notify"));
                            // The positive button, labelled 取消, only closes the dialog. The
                            // negative button, labelled 继续, carries the same obj on to navigation.
                            AlertDialog dlg2 = new AlertDialog.Builder(activity.self)
                                    .setView(layout)
                                    .setPositiveButton("取消", null)
                                    .setNegativeButton("继续", new MenuDialogClickListener(this, obj)).create();
                            dlg2.getWindow().setGravity(Gravity.CENTER);
                            dlg2.show();
                        } else if (obj.getString("unuse").equals("1")) {
                            DialogHelper.showMessageDialog(activity.self, obj.getString("menuname"),
                                    obj.getString("notify"), false);
                        }
                    } catch (JSONException e) {
                    }
                }
                break;
                case 1: {
                    try {
                        // msg.obj must be a numeric string; anything else is ignored. These cases
                        // match MenuDialogClickListener, so the direct path and the confirmed path
                        // lead to the same place.
                        int id = Integer.parseInt(msg.obj.toString());
                        switch (id) {
                            case 210071:
                                Intent intent1 = new Intent(activity.self, LotteryActivity.class);
                                activity.startActivity(intent1);
                                break;
                            case 210072:
                                activity.loadTypes();
                                break;
                            default:
                                break;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                break;
                case 2: {
                    String newVersion = msg.obj.toString();
                    activity.checkUpdate(newVersion);
                }
                break;
                case -1: {
                    DialogHelper.showMessageDialog(activity.self, "系统提示", activity.placeholder, false);
                }
                break;
                case -2:
                    Toast.makeText(activity.self, activity.placeholder, Toast.LENGTH_SHORT).show();
                    break;
                case -4: {
                    // The last case in the switch, so no break is needed.
                    DialogHelper.showContextMessageDialog(activity.self, "系统提示", activity.placeholder);
                }
            }
        } catch (Exception e) {
        }
    }
}
