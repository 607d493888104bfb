/*
 * Shows two paged lists of AA records, one for payments and one for receipts, switched by two tabs
 * over a ViewFlipper. loadRecords fetches one page per call for record type "1" (pay) or "2"
 * (receive). It turns each JSON row into a HashMap appended to payItems or receiveItems, then
 * posts a message to messageHandler: 1 for pay, 2 for receive, or -4 with errorMessage for a
 * server error. onScroll starts a load-more thread when a list reaches its last row and holds
 * fewer items than the server's totalCount. onActivityResult either passes a refresh request up to
 * this screen's caller or clears and reloads one list.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

public class AARecordActivity extends BaseActivity implements AbsListView.OnScrollListener
{
    Activity activity = this;
    ListView receiveList, payList;
    /**
     * Page counters start at 1 and are replaced by the pageNo the server returns with each page.
     */
    int receivePageNo = 1, payPageNo = 1;
    /**
     * Totals come from the server's totalCount, and onScroll compares them with the list sizes to
     * decide whether more pages exist. A failed or empty load sets the total to 1, so the single
     * placeholder row counts as complete.
     */
    int receiveTotalCount = 0, payTotalCount = 0;
    /**
     * These lists are handed to the adapters on the next line. Loading code appends to them and
     * onActivityResult clears them, each time followed by a handler message or
     * notifyDataSetChanged.
     */
    List receiveItems = new ArrayList(), payItems = new ArrayList();
    /**
     * The type strings match recordType in loadRecords: "2" for the receive adapter and "1" for
     * the pay adapter.
     */
    TradeRecordAdapter receiveAdapter = new TradeRecordAdapter(this, receiveItems, "2"), payAdapter = new TradeRecordAdapter(this, payItems, "1");
    /**
     * Filled from the response's resdesc just before message -4 is sent.
     */
    String errorMessage = "";
    /**
     * 0 means the pay tab is active and 1 the receive tab; updateTabStyle and onActivityResult
     * read it.
     */
    int currentTab = 0;
    int unusedCount = 0;
    /**
     * Kept so that onScroll does not start another load-more thread while the previous one for the
     * same list is still alive.
     */
    private Thread payLoadThread, receiveLoadThread;
    /**
     * A single footer with a spinner and loading text, added to both lists by initLists and
     * removed or re-added by onScroll.
     */
    LinearLayout footerView;
    private TextView receiveTab;
    private TextView payTab;
    private ProgressBar progressBar;
    
    /**
     * 错误或空记录时显示一条报错或无记录的数据
     */
    private HashMap createEmptyRecord()
    {
        // Holds the same sixteen keys a pay row gets in loadRecords, all empty except transreason
        // and transmobilename, which carry the same placeholder text.
        HashMap item = new HashMap();
        item.put("transseq", "");
        item.put("transorder", "");
        item.put("transreason", "\u65e0\u8bb0\u5f55");
        item.put("transname", "");
        item.put("transmobilename", "\u65e0\u8bb0\u5f55");
        item.put("transmobile", "");
        item.put("transdate", "");
        item.put("transcusname", "");
        item.put("transcurmobile", "");
        item.put("transcard", "");
        item.put("transbankname", "");
        item.put("transbankcode", "");
        item.put("transamount", "");
        item.put("collection", "");
        item.put("transstatus", "");
        item.put("transtype", "");
        return item;
    }
    
    /**
     * 加载AA收付款记录数据
     * 
     * @param recordType
     *            1 付款，2 收款
     */
    final void loadRecords(int paging, String recordType)
    {
        // Both page keys get the same number, so one map serves either record type. The response
        // is then read from tmfAaTransInfoPage for type "1" and from tmfAaTransCreatePage for type
        // "2".
        Map parms = new HashMap();
        parms.put("tmfAaTransCreatePage.pageNo", String.valueOf(paging));
        parms.put("tmfAaTransInfoPage.pageNo", String.valueOf(paging));
        parms.put("transeq", "");
        parms.put("transquerytype", recordType);
        String result = "";
        try
        {
            // A request failure is only printed; result stays empty and falls through to the
            // placeholder branch at the end.
            result = MfspHttpClient.queryTransRequest(521, parms);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (result != null && !"".equals(result))
        {
            try
            {
                // 拆包
                JSONObject jsonObject = new JSONObject(result);
                // A recordType other than "1" or "2" parses the response but changes no list and
                // sends no message.
                if (recordType.equals("1"))
                {
                    if (jsonObject.has("tmfAaTransInfoPage"))
                    {
                        JSONObject page = jsonObject.getJSONObject("tmfAaTransInfoPage");
                        // Counters are overwritten from the page. For example, totalCount 25 lets
                        // onScroll keep requesting pages until payItems holds 25 rows.
                        payTotalCount = page.getInt("totalCount");
                        payPageNo = page.getInt("pageNo");
                        JSONArray list = page.getJSONArray("result");
                        // 如果有一页
                        if (list != null && list.length() > 0)
                            for (int i = 0; i < list.length(); i++)
                            {
                                // 依次拆入数据至payItems
                                String obj = list.get(i).toString();
                                // Each element is re-parsed from its string form. getString throws
                                // if a key is missing, which ends the page in the outer catch with
                                // a placeholder appended after any rows already added.
                                JSONObject jsonOrder = new JSONObject(obj);
                                HashMap item = new HashMap();
                                item.put("transseq", jsonOrder.getString("transseq"));
                                item.put("transorder", jsonOrder.getString("transorder"));
                                String transreason = jsonOrder.getString("transreason");
                                // org.json returns the text "null" for a JSON null, so that value
                                // is mapped to an empty string here and for each text field below;
                                // transtype is stored as received.
                                if (transreason == null || "null".equals(transreason))
                                    transreason = "";
                                item.put("transreason", transreason);
                                String transname = jsonOrder.getString("transname");
                                if (transname == null || "null".equals(transname))
                                    transname = "";
                                item.put("transname", transname);
                                String transmobilename = jsonOrder.getString("transmobilename");
                                if (transmobilename == null || "null".equals(transmobilename))
                                    transmobilename = "";
                                item.put("transmobilename", transmobilename);
                                String transmobile = jsonOrder.getString("transmobile");
                                if (transmobile == null || "null".equals(transmobile))
                                    transmobile = "";
                                item.put("transmobile", transmobile);
                                String transdate = jsonOrder.getString("transdate");
                                if (transdate == null || "null".equals(transdate))
                                    transdate = "";
                                item.put("transdate", transdate);
                                String transcusname = jsonOrder.getString("transcusname");
                                if (transcusname == null || "null".equals(transcusname))
                                    transcusname = "";
                                item.put("transcusname", transcusname);
                                String transcurmobile = jsonOrder.getString("transcurmobile");
                                if (transcurmobile == null || "null".equals(transcurmobile))
                                    transcurmobile = "";
                                item.put("transcurmobile", transcurmobile);
                                String transcard = jsonOrder.getString("transcard");
                                if (transcard == null || "null".equals(transcard))
                                    transcard = "";
                                item.put("transcard", transcard);
                                String transbankname = jsonOrder.getString("transbankname");
                                if (transbankname == null || "null".equals(transbankname))
                                    transbankname = "";
                                item.put("transbankname", transbankname);
                                String transbankcode = jsonOrder.getString("transbankcode");
                                if (transbankcode == null || "null".equals(transbankcode))
                                    transbankcode = "";
                                item.put("transbankcode", transbankcode);
                                String transamount = jsonOrder.getString("transamount");
                                if (transamount == null || "null".equals(transamount))
                                    transamount = "";
                                item.put("transamount", transamount);
                                String collection = jsonOrder.getString("collection");
                                if (collection == null || "null".equals(collection))
                                    collection = "";
                                item.put("collection", collection);
                                // Default label for any transstatus other than "2", "3" or "4",
                                // such as "1" or "null".
                                String statusTag = "\u5f85\u4ed8\u6b3e";
                                String transstatus = jsonOrder.getString("transstatus");
                                if ("3".equals(transstatus))
                                    statusTag = "\u5df2\u5173\u95ed";
                                else if ("2".equals(transstatus))
                                    statusTag = "\u5df2\u4ed8\u6b3e";
                                else if ("4".equals(transstatus))
                                    statusTag = "\u5904\u7406\u4e2d";
                                item.put("transstatus", statusTag);
                                item.put("transtype", jsonOrder.getString("transtype"));
                                // Rows are appended, so each page adds to what earlier pages
                                // loaded.
                                payItems.add(item);
                            }
                        // 如果没有
                        else
                        {
                            // 用错误或空记录数据填充payItems
                            HashMap item = createEmptyRecord();
                            if (recordType.equals("1"))
                            {
                                // A total of 1 with one placeholder row makes payItems.size() >=
                                // payTotalCount, so onScroll stops requesting pages.
                                payTotalCount = 1;
                                payItems.add(item);
                                messageHandler.sendEmptyMessage(1);
                            }
                            else
                            {
                                receiveTotalCount = 1;
                                receiveItems.add(item);
                                messageHandler.sendEmptyMessage(2);
                            }
                            // Returning here skips the message at the end of the branch, since one
                            // was just sent.
                            return;
                        }
                        // Sent once, after the whole page has been added.
                        messageHandler.sendEmptyMessage(1);
                    }
                    // 如果没有
                    else
                    {
                        // A reply without the page object is treated as a server error. If resdesc
                        // is also absent, getString throws and the catch adds the placeholder
                        // instead.
                        errorMessage = jsonObject.getString("resdesc");
                        messageHandler.sendEmptyMessage(-4);
                    }
                }
                else if (recordType.equals("2"))
                {
                    if (jsonObject.has("tmfAaTransCreatePage"))
                    {
                        JSONObject page = jsonObject.getJSONObject("tmfAaTransCreatePage");
                        receiveTotalCount = page.getInt("totalCount");
                        receivePageNo = page.getInt("pageNo");
                        JSONArray list = page.getJSONArray("result");
                        // 如果有一页
                        if (list != null && list.length() > 0)
                            for (int i = 0; i < list.length(); i++)
                            {
                                // 依次拆入数据至receiveItems
                                String obj = list.get(i).toString();
                                JSONObject jsonOrder = new JSONObject(obj);
                                HashMap addRow = new HashMap();
                                // Receive rows hold ten keys, fewer than pay rows: there is no
                                // transorder, transmobilename, transcurmobile, transbankname,
                                // transbankcode or collection.
                                String transamount = jsonOrder.getString("transamount");
                                if (transamount == null || "null".equals(transamount))
                                    transamount = "";
                                addRow.put("transamount", transamount);
                                String transclosed = jsonOrder.getString("transclosed");
                                // Stays empty for any transclosed other than "1", "2" or "3". The
                                // label is stored under transstatus, the key pay rows use for
                                // their status label.
                                String transclosedTag = "";
                                if (transclosed.equals("1"))
                                {
                                    transclosedTag = "\u672a\u5b8c\u6210";
                                }
                                else if (transclosed.equals("3"))
                                {
                                    transclosedTag = "\u5df2\u5173\u95ed";
                                }
                                else if (transclosed.equals("2"))
                                {
                                    transclosedTag = "\u5df2\u5b8c\u6210";
                                }
                                addRow.put("transstatus", transclosedTag);
                                String transcusname = jsonOrder.getString("transcusname");
                                if (transcusname == null || "null".equals(transcusname))
                                    transcusname = "";
                                addRow.put("transcusname", transcusname);
                                String transmobile = jsonOrder.getString("transmobile");
                                if (transmobile == null || "null".equals(transmobile))
                                    transmobile = "";
                                addRow.put("transmobile", transmobile);
                                String transname = jsonOrder.getString("transname");
                                if (transname == null || "null".equals(transname))
                                    transname = "";
                                addRow.put("transname", transname);
                                addRow.put("transseq", jsonOrder.getString("transseq"));
                                String transreason = jsonOrder.getString("transreason");
                                if (transreason == null || "null".equals(transreason))
                                    transreason = "";
                                addRow.put("transreason", transreason);
                                String transcard = jsonOrder.getString("transcard");
                                if (transcard == null || "null".equals(transcard))
                                    transcard = "";
                                addRow.put("transcard", transcard);
                                addRow.put("transtype", jsonOrder.getString("transtype"));
                                // transtype and transdate are stored without the "null" mapping
                                // used for the other text fields.
                                addRow.put("transdate", jsonOrder.getString("transdate"));
                                receiveItems.add(addRow);
                            }
                        // 如果没有
                        else
                        {
                            // 用错误或空记录数据填充receiveItems
                            HashMap item = createEmptyRecord();
                            if (recordType.equals("1"))
                            {
                                payTotalCount = 1;
                                payItems.add(item);
                                messageHandler.sendEmptyMessage(1);
                            }
                            else
                            {
                                // Same placeholder rule as the pay side: receiveTotalCount 1
                                // against one row stops further paging.
                                receiveTotalCount = 1;
                                receiveItems.add(item);
                                messageHandler.sendEmptyMessage(2);
                            }
                            return;
                        }
                        messageHandler.sendEmptyMessage(2);
                    }
                    // 如果没有
                    else
                    {
                        errorMessage = jsonObject.getString("resdesc");
                        messageHandler.sendEmptyMessage(-4);
                    }
                }
            }
            catch (Exception e)
            {
                // 用错误或空记录数据填充receiveItems或payItems
                HashMap item = createEmptyRecord();
                // Any JSON error lands here, including a missing field in one row; rows already
                // appended from the same page stay ahead of the placeholder.
                if (recordType.equals("1"))
                {
                    payTotalCount = 1;
                    payItems.add(item);
                    messageHandler.sendEmptyMessage(1);
                }
                else
                {
                    receiveTotalCount = 1;
                    receiveItems.add(item);
                    messageHandler.sendEmptyMessage(2);
                }
                return;
            }
        }
        // 用错误或空记录数据填充receiveItems或payItems
        else
        {
            // Reached when the request threw or returned null or an empty string.
            HashMap item = createEmptyRecord();
            if (recordType.equals("1"))
            {
                payTotalCount = 1;
                payItems.add(item);
                messageHandler.sendEmptyMessage(1);
            }
            else
            {
                receiveTotalCount = 1;
                receiveItems.add(item);
                messageHandler.sendEmptyMessage(2);
            }
            return;
        }
    }
    
    /**
     * 初始化收款、付款列表
     */
    private void initLists()
    {
        // The footer is built in code: a horizontal row holding a progress spinner and loading
        // text, centred on a white background and stretched to the list width.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        progressBar = new ProgressBar(this);
        progressBar.setPadding(0, 0, 15, 0);
        layout.addView(progressBar);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setText("\u52a0\u8f7d\u4e2d...");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(textView);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Wrapping the row in footerView gives onScroll a single view to add and remove on either
        // list.
        footerView = new LinearLayout(this);
        footerView.addView(layout);
        receiveList = (ListView) findViewById(R.id.list_aa_receive);
        // The footer is added before setAdapter, the order older ListView versions require for
        // footers.
        receiveList.addFooterView(footerView);
        receiveList.setAdapter(receiveAdapter);
        receiveList.setOnScrollListener(this);
        receiveList.setOnItemClickListener(new ReceiveItemClickListener(this));
        payList = (ListView) findViewById(R.id.list_aa_pay);
        payList.addFooterView(footerView);
        payList.setAdapter(payAdapter);
        payList.setOnScrollListener(this);
        payList.setOnItemClickListener(new PayItemClickListener(this));
    }
    
    /**
     * 根据currentTab调整收付款标签样式
     */
    final void updateTabStyle()
    {
        // Tab 0 highlights the pay tab (white text, left active background) and greys the receive
        // tab; tab 1 is the reverse. Only styles change here; callers move the ViewFlipper
        // themselves.
        if (currentTab == 0)
        {
            receiveTab.setTextColor(Color.GRAY);
            payTab.setTextColor(Color.WHITE);
            payTab.setBackgroundResource(R.drawable.left_active_bg);
            receiveTab.setBackgroundResource(R.drawable.right_bg);
        }
        else
        {
            receiveTab.setTextColor(Color.WHITE);
            payTab.setTextColor(Color.GRAY);
            receiveTab.setBackgroundResource(R.drawable.right_active_bg);
            payTab.setBackgroundResource(R.drawable.left_bg);
        }
    }
    
    // button监听
    @Override
    protected void onTitleButtonClick(int which)
    {
        switch (which)
        {
            case 0:
                finish();
                break;
            case 1:
                Intent aa = new Intent();
                aa.setClass(activity, AAPayNewActivity.class);
                // Uses request code 2, but onActivityResult switches on the result code, not on
                // this request code.
                startActivityForResult(aa, 2);
                break;
        }
    }
    
    // button返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Dispatches on resultCode: 2 passes a refresh request up, 3 reloads the receive list and
        // 4 reloads the pay list; other codes are ignored.
        switch (resultCode)
        {
            case 2:
                try
                {
                    if (data != null)
                    {
                        Bundle bundle = data.getExtras();
                        // A missing extras bundle throws here and is only logged, so nothing else
                        // happens.
                        boolean refresh = bundle.getBoolean("needRefresh");
                        if (refresh)
                        {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("needRefresh", true);
                            // The same result code 2 and needRefresh flag go to this screen's
                            // caller before it closes.
                            setResult(2, backIntent);
                            finish();
                        }
                    }
                }
                catch (Exception ex)
                {
                    Log.e("aa", String.valueOf(ex.getMessage()));
                }
                break;
            case 3:
                try
                {
                    // The flipper advances only while the pay tab is showing, so the receive list
                    // is visible before it reloads.
                    if (currentTab == 0)
                    {
                        // 当前展示“付款”，则切换至“收款”
                        ViewFlipper fv01 = (ViewFlipper) findViewById(R.id.fv01);
                        fv01.showNext();
                        currentTab = 1;
                        updateTabStyle();
                    }
                    // 刷新AA收款列表
                    receiveItems.clear();
                    // Clearing and notifying before the thread starts empties the visible list at
                    // once, and the page reset makes the reload begin at page 1.
                    receiveAdapter.notifyDataSetChanged();
                    receivePageNo = 1;
                    ReceiveRefreshThread receiveRefreshThread = new ReceiveRefreshThread(this);
                    receiveRefreshThread.start();
                }
                catch (Exception e)
                {
                    Log.e("aa", String.valueOf(e.getMessage()));
                }
                break;
            case 4:
                try
                {
                    // Mirror of result code 3 for the pay list: show the pay tab, empty the list,
                    // reset to page 1 and start the refresh thread.
                    if (currentTab == 1)
                    {
                        // 当前展示收款，则切换至付款
                        ViewFlipper fv01 = (ViewFlipper) findViewById(R.id.fv01);
                        fv01.showNext();
                        currentTab = 0;
                        updateTabStyle();
                    }
                    // 刷新AA付款列表
                    payItems.clear();
                    payAdapter.notifyDataSetChanged();
                    payPageNo = 1;
                    PayRefreshThread payRefreshThread = new PayRefreshThread(this);
                    payRefreshThread.start();
                }
                catch (Exception e)
                {
                    Log.e("aa", String.valueOf(e.getMessage()));
                }
                break;
        }
    }
    
    // 加载页面
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentLayout, since Android requires window
        // features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.aarecords);
        setTitleText("AA\u6536\u4ed8\u6b3e\u8bb0\u5f55");
        setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_add, "");
        // 关键参数
        String tabTag = "1";
        ViewFlipper fv01 = (ViewFlipper) findViewById(R.id.fv01);
        receiveTab = (TextView) findViewById(R.id.tv_aa_receive);
        payTab = (TextView) findViewById(R.id.tv_aa_pay);
        receiveTab.setOnClickListener(new ReceiveTabClickListener(this, fv01));
        payTab.setOnClickListener(new PayTabClickListener(this, fv01));
        // Lists and footer are set up before the first load thread starts, so the adapters are
        // attached when the first page arrives.
        initLists();
        // tabTag is fixed at "1", so the pay tab is styled and loaded first with the flipper left
        // on its first child.
        if (tabTag.equals("1"))
        {
            currentTab = 0;
            updateTabStyle();
            LoadPayThread loadPayThread = new LoadPayThread(this);
            loadPayThread.start();
        }
        else
        {
            fv01.showNext();
            currentTab = 1;
            updateTabStyle();
            LoadReceiveThread loadReceiveThread = new LoadReceiveThread(this);
            loadReceiveThread.start();
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // True when the last row, which may be the footer, is on screen. For example, 11 rows with
        // 6 visible from row 5 gives 5 + 6 = 11.
        if (firstVisibleItem + visibleItemCount == totalItemCount)
        {
            if (view.equals(receiveList))
            {
                // Once every server row is held, or a placeholder has set the total to 1, the
                // footer is removed and no thread starts.
                if (receiveItems.size() >= receiveTotalCount)
                {
                    receiveList.removeFooterView(footerView);
                }
                else
                {
                    // Restores the footer if an earlier pass removed it. A new load-more thread
                    // then starts only if none is alive for this list.
                    if (receiveList.getFooterViewsCount() == 0)
                        receiveList.addFooterView(footerView);
                    if (receiveLoadThread == null || !receiveLoadThread.isAlive())
                    {
                        receiveLoadThread = new LoadMoreReceiveThread(this);
                        receiveLoadThread.start();
                    }
                }
            }
            else
            {
                // Any view other than receiveList is handled as the pay list.
                if (payItems.size() >= payTotalCount)
                {
                    payList.removeFooterView(footerView);
                }
                else
                {
                    if (payList.getFooterViewsCount() == 0)
                        payList.addFooterView(footerView);
                    if (payLoadThread == null || !payLoadThread.isAlive())
                    {
                        payLoadThread = new LoadMorePayThread(this);
                        payLoadThread.start();
                    }
                }
            }
        }
    }
    
    /**
     * Required by OnScrollListener; paging is driven only by onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
    
    // 消息管理器
    Handler messageHandler = new RecordMessageHandler(this);
}
