/*
 * Shows a menu of sign, change, query and unsign actions, and every text, image and next-button
 * click goes to one shared KTTypeClickListener. loadCardInfo shows a cancelable progress dialog
 * and starts SignInfoThread. navigateByStatus combines signStatus with cardInfo's extra. It either
 * posts a message through the handler with what -1 or opens UPNocardInfoActivity, passing the
 * status as "type". cardInfo must be set before navigateByStatus runs, because that method reads
 * it straight away.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.vo.TextItem;

public class UPKTActivity extends BaseActivity
{
    UPKTActivity activity = this;

    TextItem cardInfo;
    ProgressDialog progressDialog;
    /**
     * Starts as "-1", which matches none of the codes tested in navigateByStatus. Left unchanged,
     * it sends that method to its last branch.
     */
    String signStatus = "-1";
    String message = "";

    private View.OnClickListener clickListener = new KTTypeClickListener(this);
    Handler handler = new KTHandler(this);

    final void loadCardInfo()
    {
        this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在加载中......", true, true);

        SignInfoThread thread = new SignInfoThread(this);

        thread.start();
    }

    final void navigateByStatus()
    {
        boolean hasLimit = false;

        // hasLimit is true only when cardInfo's extra, once trimmed, is exactly "0".
        if (this.cardInfo.getExtra().trim().equals("0"))
        {
            hasLimit = true;
        }
        else
        {
            hasLimit = false;
        }
        // Status "1" with extra "0" reports the card as already signed. Status "0", "2" or "3"
        // with any other extra reports it as not signed. Every other pair opens the detail screen.
        // For example, status "2" with extra "0" opens it with type "2".
        if ((this.signStatus.equals("1")) && (hasLimit))
        {
            this.message = "您已签约银联在线支付！";
            this.handler.sendEmptyMessage(-1);
        }
        else if (((this.signStatus.equals("3")) || (this.signStatus.equals("0")) || (this.signStatus.equals("2"))) && (!hasLimit))
        {
            this.message = "您还没有签约银联在线支付！";
            this.handler.sendEmptyMessage(-1);
        }
        else
        {
            Intent intent = new Intent();

            intent.setClass(this.activity, UPNocardInfoActivity.class);
            intent.putExtra("type", this.signStatus);
            intent.putExtra("upcardvo", this.cardInfo);
            startActivity(intent);
            // Cleared once it is placed in the intent. A second call before cardInfo is reloaded
            // throws NullPointerException at the getExtra call.
            this.cardInfo = null;
        }
    }

    @Override
    protected void onTitleButtonClick(int index)
    {
        // Only index 0 is handled. It closes the screen with no result set.
        switch (index)
        {
            case 0:
                finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.upnocard);
        setTitleText("银联无卡签约");
        setTitleButtons(R.drawable.btn_return, "", 0, "");

        ((TextView) findViewById(R.id.tv_sign)).setOnClickListener(this.clickListener);
        ((TextView) findViewById(R.id.tv_change)).setOnClickListener(this.clickListener);
        ((TextView) findViewById(R.id.tv_query)).setOnClickListener(this.clickListener);
        ((TextView) findViewById(R.id.tv_unsign)).setOnClickListener(this.clickListener);

        ((ImageView) findViewById(R.id.iv_sign)).setOnClickListener(this.clickListener);
        ((ImageView) findViewById(R.id.iv_change)).setOnClickListener(this.clickListener);
        ((ImageView) findViewById(R.id.iv_unsign)).setOnClickListener(this.clickListener);
        ((ImageView) findViewById(R.id.iv_query)).setOnClickListener(this.clickListener);

        ((Button) findViewById(R.id.btn_next)).setOnClickListener(this.clickListener);
    }
}
