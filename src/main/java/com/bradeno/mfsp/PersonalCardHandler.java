/*
 * Receiving side of the personal card screen, turning codes sent by the card download and invite
 * threads into UI. Negative codes show statusMessage, which each sender sets before sending. 0
 * loads the downloaded card image, and 2 copies the message object to the clipboard. Any exception
 * raised while handling is caught and dropped.
 */
package com.bradeno.mfsp;

import android.content.ClipboardManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.BitmapLoader;
import com.bradeno.mfsp.helper.DialogHelper;

class PersonalCardHandler extends Handler {
    final PersonalCardActivity activity;

    PersonalCardHandler(PersonalCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -4:
                    // -4 carries the server's resdesc text and is shown with the context dialog
                    // variant instead of the plain message dialog.
                    DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.statusMessage);
                    return;
                case -2:
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.statusMessage, true);
                    return;
                case -1:
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.statusMessage, false);
                    return;
                case 0:
                    // Builds the same file the download thread writes, cacheDir plus
                    // /personalcard.jpg, so the two names must change together.
                    this.activity.cardImage.setImageDrawable(new BitmapLoader().loadBitmap(String.valueOf(this.activity.cacheDir) + "/personalcard" + ".jpg"));
                    return;
                case 2:
                    // before API 11 only android.text.ClipboardManager is available
                    if (Build.VERSION.SDK_INT >= 11) {
                        ((ClipboardManager) this.activity.getSystemService("clipboard")).setText(msg.obj.toString());
                    } else {
                        ((android.text.ClipboardManager) this.activity.getSystemService("clipboard")).setText(msg.obj.toString());
                    }
                    // Confirms the copy after either clipboard branch has run.
                    DialogHelper.showMessageDialog(this.activity.activity, "系统提示", "复制成功！", false);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
