/*
 * Lists banks with a "hot banks" section at the top and an alphabetical section below. An alphabet
 * SideBar jumps through the list, and a floating letter hint shows the current position. onCreate
 * builds the list, header and overlay, then calls loadBanks. BankListLoadThread3 fetches the data.
 * Typing in the search field goes through BankSearchTextWatcher to filterBanks. filterBanks fills
 * filteredBanks and signals the handler with 1 on success or -1 on failure. The overlay window
 * added in onCreate is removed in onDestroy.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.util.PinyinUtil;
import com.bradeno.mfsp.view.BankListAdapter;
import com.bradeno.mfsp.view.BankNameComparator;
import com.bradeno.mfsp.view.SideBar;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankListActivity extends BaseActivity
{
  Activity activity = this;
  ProgressDialog progressDialog;
  EditText searchEdit;
  ListView bankListView;
  /**
   * Full list that filterBanks searches. It holds SelectableItem entries.
   */
  ArrayList bankList;
  ArrayList filteredBanks;
  String errorMessage;

  private SideBar sideBar;
  private TextView positionHint;
  private WindowManager windowManager;
  private View headerView;

  /**
   * Builds display copies rather than changing the given items. Every bank gets an entry headed by
   * the first letter of its pinyin. Banks whose group is "1" also get an entry under "热门银行", so
   * each appears twice. Hot entries keep their input order ahead of the sorted list.
   */
  void showBanks(ArrayList banks)
  {
    List sourceDataList = new ArrayList();
    List resultList = new ArrayList();
    int banksCount = banks.size();
    for (int i = 0; i < banksCount; i++) {
      SelectableItem item = (SelectableItem)banks.get(i);

      // Hot banks are also listed once more at the top
      if (item.getGroup().equals("1")) {
        SelectableItem item1 = new SelectableItem(item.getCode(), item.getTitle(), item.getSelectedValue(), item.getType(), item.getGroup());
        item1.setHeaderText("热门银行");
        item1.setFooterText(item1.getTitle());
        resultList.add(item1);
      }

      String pinyin = PinyinUtil.getPinyin(item.getTitle(), true);
      // Header letter. For example, pinyin "zhongguo" gives "Z". An empty pinyin makes substring
      // throw.
      String index = pinyin.substring(0, 1).toUpperCase();

      SelectableItem item1 = new SelectableItem(item.getCode(), item.getTitle(), item.getSelectedValue(), item.getType(), item.getGroup());
      item1.setHeaderText(index);
      item1.setFooterText(item1.getTitle());
      sourceDataList.add(item1);
    }
    // Only the alphabetical part is sorted, so the hot section stays first.
    Collections.sort(sourceDataList, new BankNameComparator());
    resultList.addAll(sourceDataList);
    BankListAdapter adapter = new BankListAdapter(this, resultList);

    this.bankListView.setAdapter(adapter);
    // The SideBar gets the list view after the adapter is set, so it can move within the new data.
    this.sideBar.setListView(this.bankListView);
  }

  public void loadBanks() {
    // Cancelable dialog. The load thread gets this activity to report back.
    this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在加载中......", true, true);
    new BankListLoadThread3(this).start();
  }

  @Override
  protected void onTitleButtonClick(int buttonId) {
    switch (buttonId) {
    case 0:
      finish();
      break;
    // Button 1 opens MainActivity without finishing this screen.
    case 1:
      Intent tometisposit2 = new Intent(this, MainActivity.class);
      startActivity(tometisposit2);
    }
  }
  Handler handler = new BankListHandler(this);

  /**
   * Plain case-sensitive substring match on the search text (the bank name followed by its pinyin,
   * AppCache keeps it as the selected value), so empty text keeps every bank. The result goes to the
   * handler as message 1. Any exception, including a null bankList, becomes message -1 with
   * errorMessage set.
   */
  public void filterBanks(String text) {
    try {
      // A new list on each call. The handler reads filteredBanks after message 1.
      this.filteredBanks = new ArrayList();

      int dataCount = this.bankList.size();
      for (int i = 0; i < dataCount; i++) {
        if (((SelectableItem)this.bankList.get(i)).getSelectedValue().indexOf(text) > -1) {
          this.filteredBanks.add((SelectableItem)this.bankList.get(i));
        }
      }
      this.handler.sendEmptyMessage(1);
    } catch (Exception e) {
      this.errorMessage = (this.activity.getString(R.string.get_banllist_erro) + ErrorMessages.getExceptionMessage(this.activity, e));
      this.handler.sendEmptyMessage(-1);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentLayout(R.layout.banklist);

    setTitleText("银行列表");
    setTitleButtons(R.drawable.btn_return, "", 0, "");

    this.bankListView = ((ListView)findViewById(R.id.tradelist));

    this.sideBar = ((SideBar)findViewById(R.id.sideBar));
    // Inflated with no parent. It is added below as its own window rather than into the layout.
    this.positionHint = ((TextView)LayoutInflater.from(this).inflate(R.layout.list_position, null));
    this.headerView = LayoutInflater.from(this).inflate(R.layout.head, null);
    // Added here, before showBanks sets the adapter. Older ListView versions require that order.
    this.bankListView.addHeaderView(this.headerView);
    // It stays hidden until the SideBar shows it.
    this.positionHint.setVisibility(View.INVISIBLE);

    // "window" is the value of Context.WINDOW_SERVICE.
    this.windowManager = ((WindowManager)getSystemService("window"));
    // Overlay is sized to its content and is neither focusable nor touchable, so input still
    // reaches the list underneath.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

    // A view added straight to the WindowManager stays until removeView. onDestroy does that.
    this.windowManager.addView(this.positionHint, lp);
    this.sideBar.setTextView(this.positionHint);
    // Called after the SideBar is set up, because showBanks calls sideBar.setListView.
    loadBanks();

    this.bankListView.setOnItemClickListener(new BankItemClickListener(this));

    this.searchEdit = ((EditText)findViewById(R.id.act_banklist));
    this.searchEdit.addTextChangedListener(new BankSearchTextWatcher(this));
  }

  @Override
  protected void onDestroy()
  {
    // Removed before super.onDestroy, so the overlay window does not outlive the activity.
    this.windowManager.removeView(this.positionHint);
    super.onDestroy();
  }
}
