/*
 * Shows a paged list of past card charges fetched from the server. onCreate builds the list with a
 * loading footer, shows a progress dialog and starts ChargeRecordFirstLoadThread. After that,
 * onScroll starts a LoadMoreThread whenever the last row comes into view and not every record is
 * loaded yet. loadRecords does the request and parsing for one page: it appends to records and
 * sets totalCount, the two values onScroll compares to decide whether paging is over. A server
 * error goes to handler as message -4, with errorDesc holding its text.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

public class ChargeRecordActivity extends BaseActivity implements AbsListView.OnScrollListener
{
  Activity activity = this;
  ListView recordList;
  LinearLayout footerLayout;
  private ProgressBar progressBar;
  /**
   * The running load thread; onScroll starts a new one only when this is null or finished, so
   * scrolling never runs two page loads at once.
   */
  private Thread thread;
  int pageNo = 1;
  /**
   * Row total reported by the server. It is 1 after a placeholder row, or the loaded row count
   * after a later page comes back empty.
   */
  int totalCount = 0;
  RecordAdapter adapter = new RecordAdapter(this);
  ProgressDialog progressDialog;

  List<Map<String, String>> records = new ArrayList();
  /**
   * Server text for a failed query, set before message -4 is sent.
   */
  String errorDesc = "";

  Handler handler = new RecordHandler(this);

  private void initListView()
  {
    // The footer is a spinner plus loading text on a white row (-1 is opaque white as an ARGB
    // int). It is wrapped in footerLayout so that onScroll can later remove that same view.
    LinearLayout loadingLayout = new LinearLayout(this);
    loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
    this.progressBar = new ProgressBar(this);
    this.progressBar.setPadding(0, 0, 15, 0);
    loadingLayout.addView(this.progressBar);
    TextView loadingTextView = new TextView(this);
    loadingTextView.setTextColor(Color.BLACK);
    loadingTextView.setText("加载中...");
    loadingTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    loadingLayout.addView(loadingTextView);
    loadingLayout.setGravity(Gravity.CENTER);
    loadingLayout.setBackgroundColor(-1);
    loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    this.footerLayout = new LinearLayout(this);
    this.footerLayout.addView(loadingLayout);
    this.recordList = ((ListView)findViewById(R.id.tradelist));
    // The footer is added before setAdapter, which older Android versions require for a footer to
    // appear.
    this.recordList.addFooterView(this.footerLayout);
    this.recordList.setAdapter(this.adapter);
    this.recordList.setOnScrollListener(this);
  }

  /**
   * Appends one page to records and does not notify the adapter. An empty or failed response adds
   * a single placeholder row and sets totalCount to 1, or, if rows are already loaded, adds nothing
   * and sets totalCount to the row count. onScroll then removes the footer and stops paging.
   */
  final void loadRecords(int pageNo) {
    Map map = new HashMap();

    // The parameter shadows the pageNo field, so the page requested is the one passed in.
    map.put("tmfUpmpInfoPage.pageNo", String.valueOf(pageNo));

    map.put("changetype", "101");
    String result = "";
    // A failed post only prints the stack trace and leaves result empty, so it takes the
    // empty-response path below.
    try {
      result = MfspHttpClient.postFormMap("http://service.example/mfspmobilejson/json/safecenter.action", map);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if ((result == null) || ("".equals(result))) {
      if (!this.records.isEmpty()) {
        this.totalCount = this.records.size();
        return;
      }
      Map item = new HashMap();
      item.put("tradename", "没有查询到交易信息！");
      item.put("tradedate", "");
      item.put("trademoney", "");
      item.put("status", "");
      item.put("uniid", "");
      this.totalCount = 1;
      this.records.add(item);
      return;
    }
    try {
      JSONObject resultObj = new JSONObject(result);

      if (resultObj.has("tmfUpmpInfoPage"))
      {
        String date;
        JSONObject resultResultObj = resultObj.getJSONObject("tmfUpmpInfoPage");
        if ((resultResultObj != null) && (resultResultObj.getJSONArray("result").length() > 0))
        {
          JSONArray detailArray = resultResultObj.getJSONArray("result");
          if ((detailArray != null) && (detailArray.length() > 0)) {
            // Each element is parsed again from its string form into its own JSONObject before its
            // fields are read.
            for (int i = 0; i < detailArray.length(); i++) {
              JSONObject detailObj = new JSONObject(detailArray.get(i).toString());
              Map map1 = new HashMap();

              // A JSON null notifytime reads as the text "null" and becomes an empty date; any
              // other value has its T separator turned into a space.
              if ((detailObj.getString("notifytime") == null) || ("null".equals(detailObj.getString("notifytime")))) {
                date = "";
              }
              else
                date = detailObj.getString("notifytime");

              if (date != null) {
                date = date.replace("T", " ");
              }
              map1.put("tradedate", date);
              // orderamount is divided by 100 and printed as a double followed by 元, so "1250"
              // gives "12.5元" and "100" gives "1.0元". The text goes into tradename, while
              // trademoney stays empty.
              String money = detailObj.getString("orderamount");

              // the amount comes in cents
              map1.put("tradename", String.valueOf(Double.parseDouble(money) / 100.0D) + "元");
              map1.put("trademoney", "");

              // With limit -1, split keeps empty fields. So "A|B|C" gives the status "B", "A|"
              // gives an empty status, and "OK" with no bar is used whole.
              String csbankres = detailObj.getString("csbankres");
              if (csbankres.split("\\|", -1).length > 1)
                map1.put("status", csbankres.split("\\|", -1)[1]);
              else {
                map1.put("status", csbankres);
              }

              this.records.add(map1);
            }
          }
          // totalCount comes from the server, not from this page's size, so onScroll keeps paging
          // until records reaches it.
          this.totalCount = resultResultObj.getInt("totalCount");
        } else {
          // A page object with an empty result array adds the same placeholder row as an empty
          // response.
          Map map1 = new HashMap();
          map1.put("tradename", "没有查询到交易信息！");
          map1.put("tradedate", "");
          map1.put("trademoney", "");
          map1.put("status", "");
          map1.put("uniid", "");
          this.totalCount = 1;
          this.records.add(map1);
        }
      } else {
        // A reply without the page object is treated as an error: its resdesc is kept, message -4
        // goes to handler, and nothing is added to records.
        this.errorDesc = resultObj.getString("resdesc");
        this.handler.sendEmptyMessage(-4);
      }
    } catch (Exception ex) {
    }
  }

  @Override
  protected void onTitleButtonClick(int id) {
    // Id 0 is the return button; id 1 opens MainActivity.
    switch (id) {
    case 0:
      finish();
      break;
    case 1:
      startActivity(new Intent(this, MainActivity.class));
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentLayout(R.layout.chargerecordlist);
    setTitleText("银联卡充值历史查询");
    setTitleButtons(R.drawable.btn_return, "", 0, "");

    initListView();

    // The first page comes from ChargeRecordFirstLoadThread, not from onScroll; the progress
    // dialog shown meanwhile is cancelable.
    this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在加载中......", true, true);
    new ChargeRecordFirstLoadThread(this).start();
  }

  /**
   * The totalCount parameter is the list's own item count, footer included, and it shadows the
   * field, which is read through this. Once the last item is visible, 25 of 25 records loaded
   * removes the footer, while 10 of 25 starts a LoadMoreThread unless one is still alive.
   */
  @Override
  public void onScroll(AbsListView arg0, int firstVisiableItem, int visableItemCount, int totalCount)
  {
    // load the next page once the last row becomes visible
    if (firstVisiableItem + visableItemCount == totalCount)
      if (this.records.size() >= this.totalCount)
        this.recordList.removeFooterView(this.footerLayout);
      else if (this.thread == null || !this.thread.isAlive()) {
        this.thread = new LoadMoreThread(this);
        this.thread.start();
      }
  }

  /**
   * Nothing is needed here, since all paging is driven from onScroll.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
