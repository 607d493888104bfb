/*
 * Shows a read-only summary of a new AA collection taken from the "transMap" serializable extra of
 * the launching intent. onCreate sets the layout and title, creates the inflater and attaches
 * AANewConfirmClickListener to the create button, then calls loadViews. loadViews fills the reason
 * and receiving account, and adds one member row for each non-empty mobile entry. A result code 4
 * carrying needRefresh from a screen started here is passed up to this activity's caller as result
 * code 2.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * AA收款确认
 */
public class AANewConfirmActivity extends BaseActivity {
    ProgressDialog progressDialog;
    
    private LinearLayout usersLayout;
    private TextView countView;
    private TextView totalView;
    private TextView reasonView;
    
    private TextView accountView;
    
    private LayoutInflater inflater;

    Activity activity = this;
    String message = "";
    
    Handler handler = new AANewConfirmHandler(this);


    
    /**
     * 初始化View
     */
    private void loadViews() {
        // The "transMap" extra and every key read below must be present; a missing one makes the
        // casts or the equals call throw before anything is shown.
        HashMap transMap = (HashMap)activity.getIntent().getExtras().getSerializable("transMap");
        
        reasonView = (TextView) findViewById(R.id.tv_aa_stuff);
        usersLayout = (LinearLayout) findViewById(R.id.ll_aapay_users);
        accountView = (TextView) findViewById(R.id.tv_aa_account);
        countView = (TextView) findViewById(R.id.tv_usercount);
        totalView = (TextView) findViewById(R.id.tv_totalmoney);
        
        LinearLayout mbankAccount = (LinearLayout) findViewById(R.id.ll_payaccount);
        LinearLayout otherAccount = (LinearLayout) findViewById(R.id.ll_mbank_account);
        TextView bankView = (TextView) findViewById(R.id.tv_bank);
        TextView account = (TextView) findViewById(R.id.tv_account);
        TextView accountname = (TextView) findViewById(R.id.tv_accountname);
        
        reasonView.setText((CharSequence) transMap.get("transReason"));
        // A transType of "1" shows the creator name with the in-app account suffix and hides
        // ll_payaccount; any other value hides ll_mbank_account and fills bank name, card number
        // and account name instead.
        if (((String) transMap.get("transType")).equals("1")) {
            accountView.setText((String) transMap.get("transCreateName") + "【掌钱账户】");
            mbankAccount.setVisibility(View.GONE);
        } else {
            otherAccount.setVisibility(View.GONE);
            accountView.setText((CharSequence) transMap.get("transCreateName"));
            bankView.setText((CharSequence) transMap.get("transBankName"));
            account.setText((CharSequence) transMap.get("transCard"));
            accountname.setText((CharSequence) transMap.get("transName"));
        }
        
        // The -1 limit keeps trailing empty entries, so the three arrays stay aligned by position;
        // for example "A,B," splits into three entries with an empty last one. Names and amounts
        // are read with the same index as mobiles, so they need at least as many entries.
        String[] users = ((String) transMap.get("transCusName")).split(",", -1);
        String mobiles[] = ((String) transMap.get("transMobile")).split(",", -1);
        String amounts[] = ((String) transMap.get("transAAAmount")).split(",", -1);
        int count = 0;
        for (int i=0; i<mobiles.length; i++) {
            // Empty mobile entries get no row and are not counted; for mobiles "a,,b" the loop
            // adds two rows and count ends at 2.
            if ( !mobiles[i].equals("") ) {
                View convertView = inflater.inflate(R.layout.aapayuser, null);
                
                TextView et_user = (TextView)convertView.findViewById(R.id.et_user);
                TextView et_amount = (TextView)convertView.findViewById(R.id.et_amount);
                TextView et_status = (TextView)convertView.findViewById(R.id.et_status);
                Button button = (Button)convertView.findViewById(R.id.btn_hurry);

                et_user.setText(users[i]);
                et_amount.setText(amounts[i] + "元");
                // These rows show only name and amount: the status text is removed and the hurry
                // button is invisible but still takes its space.
                et_status.setVisibility(View.GONE);
                button.setVisibility(View.INVISIBLE);

                this.usersLayout.addView(convertView);
                
                count++;
            }
        }
        
        // The shown count is the number of non-empty mobiles, while the total comes straight from
        // transAllAmount and is not summed from the per-member amounts.
        countView.setText(count + "人");
        totalView.setText((String) transMap.get("transAllAmount") + "元");
    }
  

    @Override
    protected void onTitleButtonClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. Only code 4 with needRefresh set finishes
        // this screen, with result 2 and needRefresh. An exception, for example from missing
        // extras, is only logged, and the screen stays open.
        switch (resultCode) {
        case 4:
            try {
                if (data != null && data.getExtras().getBoolean("needRefresh")) {
                    Intent intent = new Intent();
                    intent.putExtra("needRefresh", true);
                    this.setResult(2, intent);
                    finish();
                }
            } catch (Exception e) {
                Log.e("aa", String.valueOf(e.getMessage()));
            }
            break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.aanew_confirm);

        this.setTitleText("AA收款确认");
        this.setTitleButtons(R.drawable.btn_return, "", 0, "");
        // The inflater must exist before loadViews, which inflates one row per member.
        inflater = LayoutInflater.from(activity);

        Button btn_aa_create = (Button) findViewById(R.id.btn_aa_create);
        btn_aa_create.setOnClickListener(new AANewConfirmClickListener(this));

        loadViews();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the screen; key repeats are ignored. False is returned in
        // every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
