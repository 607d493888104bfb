/*
 * Shows a one-entry payment menu as a SimpleAdapter list. Each row map's title, content and flag
 * keys fill three text views. Taps go to UPPayFeeItemClickListener. The return title button and
 * the back key set result code 2 with an empty intent and finish, while the second title button
 * opens MainActivity. When a child started with request code 2 returns result code 2, the menu is
 * rebuilt.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UPPayFeeActivity extends BaseActivity
{
    Activity activity = this;

    private void showFeeMenu()
    {
        List data = new ArrayList();

        Map item1 = new HashMap();

        item1.put("title", "缴电费");
        item1.put("content", "");
        item1.put("flag", ">>");
        data.add(item1);

        ListView lstOperation = (ListView) findViewById(R.id.lstOperation);

        // The key array and the view-id array pair by position: title to myinfo_title, content to
        // myinfo_content and flag to myinfo_enter.
        lstOperation.setAdapter(new SimpleAdapter(this, data, R.layout.myinfoitem1, new String[]{"title", "content", "flag"}, new int[]{R.id.myinfo_title, R.id.myinfo_content, R.id.myinfo_enter}));

        lstOperation.setOnItemClickListener(new UPPayFeeItemClickListener(this));
    }

    @Override
    protected void onTitleButtonClick(int index)
    {
        switch (index)
        {
            case 0:
                this.setResult(2, new Intent());
                finish();
                break;
            case 1:
                Intent intent = new Intent(this, MainActivity.class);

                this.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the pair of request code 2 and result code 2 rebuilds the list. Every other result
        // is ignored.
        if ((requestCode == 2) && (resultCode == 2))
        {
            showFeeMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.upcard);
        setTitleText("网上支付");
        setTitleButtons(R.drawable.btn_return, "", 0, "");

        showFeeMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Auto-repeats are ignored, so holding back sets the result and finishes only once. The
        // method returns false either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            this.setResult(2, new Intent());
            finish();
        }
        return false;
    }
}
