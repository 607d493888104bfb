/*
 * Shows an unbind screen whose card field holds what MaskUtils.maskIdNumber returns for
 * AppConstants.deviceId. The back image and the unbind button pass their clicks to listeners built
 * with this activity. The handler and progressDialog are package-private. It extends Activity
 * directly and sets its own layout.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MaskUtils;

public class UnBindUPCardActivity extends Activity
{
    Activity activity = this;
    ProgressDialog progressDialog;
    private EditText cardEdit;
    String pendingCard = "";
    private String cardNumber = "";
    Handler handler = new UnBindUPCardHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unbindupcard);

        ImageView return_ccard = (ImageView) findViewById(R.id.ivback);
        return_ccard.setOnClickListener(new UnBindCancelClickListener(this));

        this.cardEdit = ((EditText) findViewById(R.id.reg_upcard));
        // The field shows the value returned by maskIdNumber, not AppConstants.deviceId itself, so
        // reading this field does not give the unmasked value.
        this.cardEdit.setText(MaskUtils.maskIdNumber(AppConstants.deviceId));

        Button regBtn = (Button) findViewById(R.id.btn_unbind);

        regBtn.setOnClickListener(new UnBindClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Auto-repeats are ignored, so the screen finishes once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            finish();
        }
        // Returns false even after finishing, so the key is reported as not handled.
        return false;
    }
}
