/*
 * Worker thread that fetches the personal card image from the server and stores it in the
 * activity's cache directory as personalcard.jpg. It streams the response body into that file,
 * dismisses the activity's progress dialog and signals the activity's handler: 0 when the file is
 * ready to load, or -2 after setting statusMessage on failure.
 */
package com.bradeno.mfsp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import org.apache.http.HttpEntity;

class CardImageDownloadThread extends Thread {
    final PersonalCardActivity activity;

    CardImageDownloadThread(PersonalCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            HttpEntity httpEntity = MfspHttpClient.postForEntity("http://app.payservice.example/mfspmobilejson/json/safecenter!createimage.action", null);
            File personalcard = new File(this.activity.cacheDir, "personalcard.jpg");
            FileOutputStream outputStream = new FileOutputStream(personalcard);
            InputStream inputStream = httpEntity.getContent();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // Copies in chunks of up to 1024 bytes. read returns -1 only at end of stream, and
            // each chunk writes just bytesRead bytes, so a short last read adds no stray data.
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = bufferedInputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.close();
            bufferedInputStream.close();
            inputStream.close();
            this.activity.progressDialog.dismiss();
            this.activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            // statusMessage must be set before the message is sent, because the handler reads it
            // when handling -2.
            this.activity.statusMessage = "获取个人名片失败，" + ErrorMessages.getExceptionMessage(this.activity.activity, e);
            this.activity.handler.sendEmptyMessage(-2);
        }
    }
}
