/*
 * Lets the user pick one of two charge types and offers a drop-down menu with help and query
 * entries. Both type rows share typeClickListener, and the menu list reports taps to
 * ChargeTypeItemClickListener. startRequest shows a cancelable progress dialog and starts
 * ChargeTypeQueryThread for a given URL, and replies go to handler, a ChargeTypeHandler bound to
 * this activity. When a child finishes with result code 2, this activity passes the child's
 * needRefresh flag back and closes as well.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;

public class ChargeTypeActivity extends BaseActivity
{
  PopupWindow menuPopup;
  ChargeTypeActivity activity = this;
  private View menuView;
  String chargeType = "";

  private View.OnClickListener typeClickListener = new ChargeTypeClickListener(this);

  ProgressDialog progressDialog;

  Handler handler = new ChargeTypeHandler(this);

  private void initMenuPopup()
  {
    // The popup is built only once; later calls keep the existing window and menu.
    if (this.menuPopup == null) {
      this.menuView = LayoutInflater.from(this.activity).inflate(R.layout.dlg_menu, null);
      // -2 is WRAP_CONTENT for both width and height, and true makes the popup focusable.
      this.menuPopup = new PopupWindow(this.menuView, -2, -2, true);
      // A background is set because, on older Android versions, a PopupWindow without one does not
      // close on outside touches or the back key.
      this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
      this.menuPopup.setFocusable(true);
      this.menuPopup.setOutsideTouchable(true);
      this.menuPopup.setAnimationStyle(R.style.popdown_anim_style);

      ListView leftListView = (ListView)this.menuView.findViewById(R.id.lstmenu);
      ArrayList menuList = new ArrayList();

      // The menu has two entries, help and then query, each with its own icon.
      menuList.add(new LabeledCount("帮助", R.drawable.topbar_btn_help));
      menuList.add(new LabeledCount("查询", R.drawable.topbar_btn_record));
      leftListView.setAdapter(new MenuAdapter(this.activity, menuList));
      leftListView.setOnItemClickListener(new ChargeTypeItemClickListener(this));
    }
  }

  // lets the listener classes start a request on this activity
  static void startRequest(ChargeTypeActivity activity, String url)
  {
    activity.startRequest(url);
  }

  private void startRequest(String url)
  {
    this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在加载中......", true, true);
    new ChargeTypeQueryThread(this, url).start();
  }

  @Override
  protected void onTitleButtonClick(int id) {
    switch (id) {
    case 0:
      finish();
      break;
    case 1:
      // The menu drops down below the right title button, shifted 5 px left and 2 px down. The
      // soft keyboard is then hidden using the layout's window token.
      this.menuPopup.showAsDropDown(findViewById(R.id.rightButton), -5, 2);
      this.menuPopup.update();

      RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.rl_csbcharge);
      // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
      InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");

      imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
      break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    switch (resultCode)
    {
    // Only result code 2 is handled: the child's needRefresh extra, for example true from
    // ChargeMoneyActivity1, is copied into a new result and this activity closes. A missing intent
    // or missing extras throw, the error is logged, and the activity stays open.
    case 2:
      try {
        Intent retIntent = new Intent();
        retIntent.putExtra("needRefresh", intent.getExtras().getBoolean("needRefresh"));

        setResult(2, retIntent);
        finish();
      } catch (Exception e) {
        Log.e("charge", String.valueOf(e.getMessage()));
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // It must come before the layout is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentLayout(R.layout.chargetype);
    setTitleText("请选择充值银行卡");
    setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_more, "");

    RelativeLayout llCsbCharge = (RelativeLayout)findViewById(R.id.rl_csbcharge);
    RelativeLayout llUpCharge = (RelativeLayout)findViewById(R.id.rl_upcharge);

    llCsbCharge.setOnClickListener(this.typeClickListener);
    llUpCharge.setOnClickListener(this.typeClickListener);

    // The popup is built here, so onTitleButtonClick can show it without a null check.
    initMenuPopup();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The repeat check makes a held key finish only once.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      finish();
    }
    return false;
  }
}
