/*
 * Collects the inputs for a new AA collection. Member rows in ll_aapay_users each keep the
 * member's mobile number as the tag of their et_user field and the display name as its text.
 * onCreate wires the mode group, contact picker, add, autocomplete and submit listeners, adds the
 * session user as the first member, and prepares the popup menu. onActivityResult dispatches on
 * resultCode: 2 adds a picked contact, 3 fills the chosen receiving account and bank, and 4 and 5
 * finish this screen with results 2 and 3.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.SelectableItem;

/**
 * 新建AA付款
 */
public class AAPayNewActivity extends BaseActivity {
    LinearLayout accountLayout;
    Spinner bankSpinner;
    EditText totalAmountEdit;
    
    RadioGroup modeGroup;
    private LayoutInflater inflater;

    private PopupWindow menuPopup;
    private View menuView;
    
    ProgressDialog progressDialog;
    LinearLayout usersLayout;
    ArrayList selectedUsers;

    Activity activity = this;
    String message = "";
    private ArrayList memberList = new ArrayList();
    
    Handler handler = new PayNewHandler(this);


    /**
     * 初始化菜单
     */
    private void initMenu() {
        // The popup is created only once; later calls keep the existing one. Focusable and
        // outside-touchable popups are dismissed by a touch outside them.
        if (menuPopup == null) {
            this.menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_menu, null);
            this.menuPopup = new PopupWindow(this.menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            this.menuPopup.setFocusable(true);
            this.menuPopup.setOutsideTouchable(true);
            this.menuPopup.setAnimationStyle(R.style.popwindow_anim_style);
        }
    }
    
    
    /**
     * 新增好友
     * @param user 好友手机号码
     * @param userName 好友姓名
     */
    private void addUser(final String user, String userName) {
        // 是否已添加为成员
        boolean added = false;
        // The duplicate check compares mobile-number tags, not display names, so two members with
        // the same name and different numbers are both kept. Children without an et_user or
        // without a tag are skipped.
        for (int i=0; i<usersLayout.getChildCount(); i++) {
            View view = usersLayout.getChildAt(i);

            // 如果已添加返回
            EditText et_user = (EditText)view.findViewById(R.id.et_user);
            if (et_user != null && et_user.getTag() != null) {
                if (et_user.getTag().toString().equals(user)) {
                    added = true;
                    break;
                }
            }
        }

        // A duplicate only shows a toast; the existing row is left unchanged.
        if (added) {
            Toast.makeText(activity, "已添加此成员！", Toast.LENGTH_SHORT).show();
        } else {
            View convertView = inflater.inflate(R.layout.addaapayuser, null);
            final EditText et_user = (EditText)convertView.findViewById(R.id.et_user);
            et_user.setTag(user);
            et_user.setText(userName);

            ImageView imageView = (ImageView)convertView.findViewById(R.id.img_delete);
            // The delete listener is given the whole row view, so that row can be removed as a
            // unit.
            imageView.setOnClickListener(new DeleteUserListener(this, convertView));
            // Inserting at childCount - 1 places the new row just before the current last child,
            // so whatever child is last stays at the end. On an empty layout the index is -1,
            // which ViewGroup treats as append.
            usersLayout.addView(convertView, usersLayout.getChildCount() - 1);
        }
    }

  
    @Override
    protected void onTitleButtonClick(int index) {
        // Index 0 is the return button. Any other index shows the popup created by initMenu and
        // hides the soft keyboard.
        if (index == 0) {
            this.finish();
        } else {
            menuPopup.showAtLocation((View) findViewById(R.layout.titlebar), Gravity.RIGHT, 5, 35);
            this.menuPopup.update();
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.findViewById(R.layout.titlebar).getWindowToken(), 0);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        // Result 2 carries a "userMap" with telNo and contactName, and adds them through addUser,
        // so a contact that is already a member only triggers the toast.
        case 2:
            if (data != null) {
                try {
                    HashMap map = (HashMap) data.getExtras().getSerializable("userMap");
                    addUser((String) map.get("telNo"), (String) map.get("contactName"));
                } catch (Exception e) {
                    Log.e("aa", String.valueOf(e.getMessage()));
                }
            }
            break;
        // Result 3 reads "accountmap" without a null check on data; any failure is only printed.
        // The account number becomes text, but the account name is stored as the tag of
        // et_aapay_accountname, so its visible text stays the session user name set in onCreate.
        case 3:
            try {
                HashMap map = (HashMap) data.getExtras().getSerializable("accountmap");
                EditText et_account = (EditText) findViewById(R.id.et_aapay_account);
                EditText et_accountname = (EditText) findViewById(R.id.et_aapay_accountname);
                et_account.setText((CharSequence) map.get("accountno"));
                et_accountname.setTag(map.get("accountname"));

                // 未找到对应银行时选中第一项
                int selection = 0;
                // Linear search for the adapter item whose code equals "bankno". If item 3
                // matches, item 3 is selected; if none matches, selection stays 0, the first item.
                for (int i=0; i<bankSpinner.getAdapter().getCount(); i++) {
                    String bankNo = ((SelectableItem)bankSpinner.getAdapter().getItem(i)).getCode();
                    if (bankNo.equals(map.get("bankno"))) {
                        selection = i;
                        break;
                    }
                }
                bankSpinner.setSelection(selection);
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        // Result 4 with needRefresh finishes this screen with result 2 and needRefresh, passing
        // the refresh request up.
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
        // Result 5 finishes this screen with result 3 and an empty intent, but only when data is
        // non-null.
        case 5:
            try {
                if (data != null) {
                    Intent intent = new Intent();
                    this.setResult(3, intent);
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
        setContentLayout(R.layout.aapay_new);

        this.setTitleText("创建AA收款");
        this.setTitleButtons(R.drawable.btn_return, "", 0, "");

        inflater = LayoutInflater.from(activity);
        // usersLayout must be set before the session user is added below, because addUser both
        // scans and appends to it.
        this.usersLayout = (LinearLayout) findViewById(R.id.ll_aapay_users);
        this.accountLayout = (LinearLayout) findViewById(R.id.ll_payaccount);
        
        this.modeGroup = (RadioGroup)findViewById(R.id.radioGroup);
        this.totalAmountEdit = (EditText)findViewById(R.id.et_aapay_total_amount);

        this.modeGroup.setOnCheckedChangeListener(new ModeCheckListener(this));

        ImageView imageView = (ImageView)findViewById(R.id.img_record);
        // The record image is hidden, yet it still has a pick-contact listener.
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new PickContactListener(this));

        // 本人账户
        EditText et_account = (EditText) findViewById(R.id.et_aapay_accountname);
        // The account-name field starts with the session user name; a result 3 later changes only
        // its tag.
        et_account.setText(AppConstants.session.getUserName());
        this.bankSpinner = (Spinner) findViewById(R.id.spinner_bank);
        
        // 添加本人
        addUser(AppConstants.session.getMobile(), AppConstants.session.getUserName());

        // 添加
        Button addButton = (Button)findViewById(R.id.bt_adduser);
        addButton.setOnClickListener(new AddUserListener(this));

        Button autoComButton = (Button)findViewById(R.id.bt_autocomp);
        autoComButton.setOnClickListener(new AutoCompleteListener(this));
        
        Button btn_aapay_confirm = (Button)findViewById(R.id.confirmBtn);
        btn_aapay_confirm.setOnClickListener(new AAPaySubmitClickListener(this));
           
        // initMenu must run before any non-zero title button index reaches onTitleButtonClick,
        // which calls showAtLocation on menuPopup.
        initMenu();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the screen. False is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
