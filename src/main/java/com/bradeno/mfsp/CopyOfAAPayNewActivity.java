/*
 * Builds an AA collection form: member rows, a payee account block and a total amount, with the
 * logged-in user added as the first member. Other screens feed it through onActivityResult, keyed
 * on the result code. Code 2 adds one contact and 6 adds a list. Code 3 fills the account fields
 * and bank spinner, 4 can close the form and 5 opens the record screen. addUser keys each row by
 * the mobile number stored in its EditText tag, so a repeated number only shows a toast. The right
 * title button opens a popup menu built once by initMenu. The shake sensor is registered in
 * onResume and unregistered in onPause and onDestroy.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.bradeno.mfsp.callback.ShakeListener;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CopyOfAAPayNewActivity extends BaseActivity {
    Activity activity = this;

    private LayoutInflater inflater;

    LinearLayout userListLayout;

    LinearLayout accountLayout;

    RadioGroup payTypeGroup;

    Spinner bankSpinner;

    EditText totalAmountEdit;

    ArrayList users;

    String remark = "";

    ProgressDialog progressDialog;

    private ShakeListener shakeHelper = null;

    Vibrator vibrator;

    PopupWindow menuPopup;

    private View menuView;

    long lastVibrateTime;

    private ArrayList selectedUsers = new ArrayList();

    Handler handler = new CopyOfAAPayHandler(this);

    /**
     * A row is a duplicate when its et_user tag's text equals mobile; a null mobile never matches,
     * so such rows are always added.
     */
    private void addUser(String mobile, String user) {
        boolean found = false;

        for (int i = 0; i < userListLayout.getChildCount(); i++) {
            View view = userListLayout.getChildAt(i);
            EditText userEdit = (EditText) view.findViewById(R.id.et_user);

            if (userEdit != null && userEdit.getTag() != null
                    && userEdit.getTag().toString().equals(mobile)) {
                found = true;
                break;
            }
        }

        if (found) {
            Toast.makeText(activity, "已添加此成员！", Toast.LENGTH_SHORT).show();
        } else {
            View view = inflater.inflate(R.layout.addaapayuser, null);
            EditText userEdit = (EditText) view.findViewById(R.id.et_user);

            userEdit.setTag(mobile);
            userEdit.setText(user);

            ImageView delete = (ImageView) view.findViewById(R.id.img_delete);

            // The delete listener is given this row's view, so it removes only this row.
            delete.setOnClickListener(new RemoveViewClickListener(this,
                    view));

            // New rows go before the last child, so the layout's final child stays at the end; on
            // an empty layout the index is -1, which addView treats as append.
            userListLayout.addView(view, userListLayout.getChildCount() - 1);
        }
    }

    /**
     * Builds the popup only when menuPopup is null, so later calls reuse it.
     */
    private void initMenu() {
        if (menuPopup == null) {
            menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_menu, null);

            menuPopup = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that the outside-touch setting can dismiss the
            // popup.
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setAnimationStyle(R.style.popdown_anim_style);

            ListView lstMenu = (ListView) menuView.findViewById(R.id.lstmenu);
            ArrayList<LabeledCount> list = new ArrayList<LabeledCount>();
            list.add(new LabeledCount("帮助", R.drawable.topbar_btn_help));
            list.add(new LabeledCount("查询", R.drawable.topbar_btn_record));

            MenuAdapter adapter = new MenuAdapter(activity, list);
            lstMenu.setAdapter(adapter);

            // The listener is given the menu list, whose rows are help (0) and query (1).
            lstMenu.setOnItemClickListener(new PopupMenuItemClickListener(this,
                    lstMenu));
        }
    }

    private void registerShakeListener() {
        shakeHelper.setListener(new AAPayShakeListener(this));
    }

    @Override
    protected void onTitleButtonClick(int typeIndex) {
        // Index 0 closes the screen; any other index opens the menu under the right title button,
        // 5 px left and 2 px down.
        if (typeIndex == 0) {
            finish();
        } else {
            // Relies on initMenu having run in onCreate; otherwise menuPopup is still null.
            menuPopup.showAsDropDown(this.findViewById(R.id.rightButton), -5, 2);
            menuPopup.update();

            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using the amount field's window token so it does not cover
            // the menu.
            imm.hideSoftInputFromWindow(totalAmountEdit.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode only; requestCode is not checked.
        switch (resultCode) {
        // One contact map, read with the keys "telNo" and "contactName".
        case 2: {
            if (data != null) {
                try {
                    HashMap aMap = (HashMap) data.getExtras().getSerializable(
                            "usermap");

                    addUser((String) aMap.get("telNo"),
                            (String) aMap.get("contactName"));
                } catch (Exception e) {
                    Log.e("aa", String.valueOf(e.getMessage()));
                }
            }
            break;
        }
        case 3:
            try {
                HashMap aMap = (HashMap) data.getExtras().getSerializable(
                        "accountmap");
                EditText accountEdit = (EditText) this.findViewById(R.id.et_aapay_account);
                EditText accountNameEdit = (EditText) this.findViewById(R.id.et_aapay_accountname);
                accountEdit.setText((CharSequence) aMap.get("accountno"));
                // The account name is kept as the field's tag, not its shown text.
                accountNameEdit.setTag(aMap.get("accountname"));

                // Falls back to the first bank when no item's code equals "bankno".
                int selectedIndex = 0;

                for (int i = 0; i < bankSpinner.getAdapter().getCount(); i++) {
                    SelectableItem item = (SelectableItem) bankSpinner.getAdapter()
                            .getItem(i);

                    if (item.getCode().equals(aMap.get("bankno"))) {
                        selectedIndex = i;
                        break;
                    }
                }
                bankSpinner.setSelection(selectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 4: {
            try {
            	if(data == null)
            		break;
                // Passes needRefresh on to this screen's caller with result code 2, then closes.
                if (data.getExtras().getBoolean("needRefresh")) {
                    Intent retIntent = new Intent();
                    retIntent.putExtra("needRefresh", true);
                    setResult(2, retIntent);
                    finish();
                }
            } catch (Exception ex) {
                Log.e("aa", String.valueOf(ex.getMessage()));
            }
            break;
        }
        case 5: {
            try {
                if (data != null) {
                    Intent retIntent = new Intent();

                    // Opens the record screen with queryType "2" under request code 2.
                    retIntent.setClass(activity, CopyOfAARecordActivity.class);

                    retIntent.putExtra("queryType", "2");
                    startActivityForResult(retIntent, 2);
                 }
            } catch (Exception ex) {
                Log.e("aa", String.valueOf(ex.getMessage()));
            }
            break;
        }
        case 6: {
            try {
                if (data != null) {
                    // The list comes from ContactListActivity's result code 6; each map's "mobile"
                    // and "name" go through addUser, so duplicates are skipped one by one.
                    ArrayList userMaps = (ArrayList) data.getExtras()
                            .getSerializable("lstusermap");

                    for (int i = 0; i < userMaps.size(); i++) {
                        addUser((String) ((HashMap) userMaps.get(i)).get("mobile"),
                                (String) ((HashMap) userMaps.get(i)).get("name"));
                    }
                }
            } catch (Exception e) {
                Log.e("aa", String.valueOf(e.getMessage()));
            }
            break;
        }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentLayout(R.layout.aapay_new);
        setTitleText("AA收款");
        this.setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_more,
                "");

        inflater = LayoutInflater.from(activity);

        userListLayout = (LinearLayout) this.findViewById(R.id.ll_aapay_users);
        accountLayout = (LinearLayout) this.findViewById(R.id.ll_payaccount);
        payTypeGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
        totalAmountEdit = (EditText) this.findViewById(R.id.et_aapay_total_amount);

        totalAmountEdit.setFilters(new InputFilter[] { AppCache.decimalFilter });
        payTypeGroup.setOnCheckedChangeListener(new PayTypeCheckListener(this));

        ImageView imgRecord = (ImageView) this.findViewById(R.id.img_record);
        imgRecord.setVisibility(View.GONE);
        imgRecord.setOnClickListener(new EmptyClickListener(this));

        EditText AAPNameEdit = (EditText) this.findViewById(R.id.et_aapay_accountname);
        // The account-name field starts with the session user's name; result code 3 may later set
        // its tag.
        AAPNameEdit.setText(AppConstants.session.getUserName());
        bankSpinner = (Spinner) this.findViewById(R.id.spinner_bank);

        // 自己
        addUser(AppConstants.session.getMobile(), AppConstants.session.getUserName());


        // 添加用户相关
        Button addUserButton = (Button) this.findViewById(R.id.bt_adduser);
        addUserButton.setOnClickListener(new AddUserClickListener2(this));


        // Must be created before registerShakeListener, which calls into shakeHelper.
        shakeHelper = new ShakeListener(this);
        registerShakeListener();


        Button autoComplete = (Button) this.findViewById(R.id.bt_autocomp);
        autoComplete.setOnClickListener(new SplitAmountClickListener(this));

        Button confirmBtn = (Button) this.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new SubmitPaymentClickListener(this));

        // Must run before the title button can be tapped, since onTitleButtonClick uses menuPopup.
        initMenu();
    }

    @Override
    protected void onDestroy() {
        shakeHelper.unregisterSensor();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back without repeat closes the screen; returning false leaves every key to default
        // handling as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }

        return false;
    }

    @Override
    protected void onPause() {
        // Paired with onResume so the sensor is only in use while the form is in the foreground.
        shakeHelper.unregisterSensor();

        super.onPause();
    }

    @Override
    protected void onResume() {
        shakeHelper.registerSensor();

        super.onResume();
    }
}
