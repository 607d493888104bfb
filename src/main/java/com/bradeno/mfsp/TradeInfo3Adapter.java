/*
 * Builds the list rows for the trade detail screen entirely in code. Each row is a vertical stack
 * of three horizontal strips: content, time and amount. Each strip is a left edge, a label, a
 * value cell and a right edge. The value cells get fixed ids (11, 33, 22), so a recycled row can
 * be refilled by lookup instead of being rebuilt. Rows are read from activity.items. The handler,
 * not this adapter, decides how many of them are shown through itemCount.
 */
package com.bradeno.mfsp;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

class TradeInfo3Adapter extends BaseAdapter
{
  final TradeInfo3Activity activity;
  /**
   * Number of rows the list is told about. It starts at 0 and is raised only by TradeInfo3Handler,
   * so items loaded but not yet counted stay hidden.
   */
  int itemCount = 0;

  TradeInfo3Adapter(TradeInfo3Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    // Reports itemCount, not items.size(). With 20 items loaded and itemCount still 10, only
    // positions 0 to 9 are ever requested.
    return this.itemCount;
  }

  @Override
  public Object getItem(int arg0)
  {
    // Returns the position itself boxed as an Integer; callers get no row data from here.
    return Integer.valueOf(arg0);
  }

  @Override
  public long getItemId(int arg0)
  {
    return arg0;
  }

  @Override
  public View getView(int arg0, View arg1, ViewGroup arg2)
  {
    // Each item is a map keyed by "tradename", "tradedate" and "trademoney"; the position must be
    // below items.size() or get throws.
    Map<String, CharSequence> item = (Map<String, CharSequence>) ((Map<String, CharSequence>) activity.items.get(arg0));
    
    // A null convertView means no row to recycle, so a full row is built once; otherwise the
    // passed view already holds the id-tagged value cells and is only refilled below.
    if (arg1 == null)
    {
      LinearLayout dataLayout = new LinearLayout(this.activity.activity);
      dataLayout.setOrientation(LinearLayout.VERTICAL);
      arg1 = dataLayout;
      dataLayout.setBackgroundResource(R.drawable.paper);
      // Padding of 10 pixels top and bottom separates consecutive rows on the paper background.
      dataLayout.setPadding(0, 10, 0, 10);

      LinearLayout itemLayoutTop = new LinearLayout(this.activity.activity);
      itemLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
      TextView tvLeftTop = new TextView(this.activity.activity);
      tvLeftTop.setBackgroundResource(R.drawable.btn_item_top_left);
      tvLeftTop.setText("");
      tvLeftTop.setGravity(Gravity.CENTER_VERTICAL);
      itemLayoutTop.addView(tvLeftTop, this.activity.wrapParams);

      TextView tvTempTop = new TextView(this.activity.activity);
      tvTempTop.setGravity(Gravity.CENTER_VERTICAL);
      tvTempTop.setText("交易内容：");
      tvTempTop.setTextColor(R.color.txt_label_black);
      tvTempTop.setBackgroundResource(R.drawable.btn_item_top_middle);
      itemLayoutTop.addView(tvTempTop, this.activity.wrapParams);
     
      TextView tvContentTop = new TextView(this.activity.activity);
      tvContentTop.setGravity(Gravity.CENTER_VERTICAL);
      // Id 11 marks the content value cell; the findViewById calls after this block depend on it,
      // and the three ids must stay distinct within one row.
      tvContentTop.setId(11);
      tvContentTop.setTextColor(R.color.txt_label_black);
      tvContentTop.setBackgroundResource(R.drawable.btn_item_top_middle);
      // weightWrapParams lets the value cell take the width left between the label and the right
      // edge.
      itemLayoutTop.addView(tvContentTop, this.activity.weightWrapParams);
     
      TextView tvRightTop = new TextView(this.activity.activity);
      tvRightTop.setBackgroundResource(R.drawable.btn_item_top_right);
      tvRightTop.setText("");
      tvRightTop.setGravity(Gravity.CENTER_VERTICAL);
      itemLayoutTop.addView(tvRightTop, this.activity.wrapParams);
      dataLayout.addView(itemLayoutTop, this.activity.fillParams);
      
      LinearLayout itemLayoutMiddle = new LinearLayout(this.activity.activity);
      itemLayoutMiddle.setOrientation(LinearLayout.HORIZONTAL);
      itemLayoutMiddle.setGravity(Gravity.CENTER_VERTICAL);
      TextView tvLeftMiddle = new TextView(this.activity.activity);
      tvLeftMiddle.setBackgroundResource(R.drawable.btn_item_mid_left);
      tvLeftMiddle.setText("");
      tvLeftMiddle.setGravity(Gravity.CENTER_VERTICAL);
      itemLayoutMiddle.addView(tvLeftMiddle, this.activity.wrapParams);

      TextView tvTempMiddle = new TextView(this.activity.activity);
      tvTempMiddle.setGravity(Gravity.FILL_VERTICAL);
      tvTempMiddle.setText("交易时间：");
      tvTempMiddle.setTextColor(R.color.txt_label_black);
      tvTempMiddle.setBackgroundResource(R.drawable.btn_item_mid_middle);
      itemLayoutMiddle.addView(tvTempMiddle, this.activity.wrapParams);
     
      TextView tvContentMiddle = new TextView(this.activity.activity);
      tvContentMiddle.setGravity(Gravity.FILL_VERTICAL);
      // Id 33 marks the time value cell for the lookup below.
      tvContentMiddle.setId(33);
      tvContentMiddle.setTextColor(R.color.txt_label_black);
      tvContentMiddle.setBackgroundResource(R.drawable.btn_item_mid_middle);
      itemLayoutMiddle.addView(tvContentMiddle, this.activity.weightWrapParams);
     
      TextView tvRightMiddle = new TextView(this.activity.activity);
      tvRightMiddle.setBackgroundResource(R.drawable.btn_item_mid_right);
      tvRightMiddle.setText("");
      tvRightMiddle.setGravity(Gravity.CENTER_VERTICAL);
      itemLayoutMiddle.addView(tvRightMiddle, this.activity.wrapParams);
      dataLayout.addView(itemLayoutMiddle, this.activity.fillParams);

 
      LinearLayout itemLayoutButtom = new LinearLayout(this.activity.activity);
      itemLayoutButtom.setOrientation(LinearLayout.HORIZONTAL);
      itemLayoutButtom.setGravity(Gravity.CENTER_VERTICAL);
      TextView tvLeftButtom = new TextView(this.activity.activity);
      tvLeftButtom.setBackgroundResource(R.drawable.btn_item_buttom_left);
      tvLeftButtom.setText("");
      tvLeftButtom.setGravity(Gravity.CENTER_VERTICAL);
      // The bottom strip's edges use wrapFillParams, unlike the top and middle strips, so they
      // fill the strip's height.
      itemLayoutButtom.addView(tvLeftButtom, this.activity.wrapFillParams);
     
      TextView tvTempButtom = new TextView(this.activity.activity);
      tvTempButtom.setGravity(Gravity.FILL_VERTICAL);
      tvTempButtom.setText("交易金额：");
      tvTempButtom.setTextColor(R.color.txt_label_black);
      tvTempButtom.setBackgroundResource(R.drawable.btn_item_buttom_middle);
      itemLayoutButtom.addView(tvTempButtom, this.activity.wrapParams);
    
      TextView tvContentButtom = new TextView(this.activity.activity);
      tvContentButtom.setGravity(Gravity.FILL_VERTICAL);
      // Id 22 marks the amount value cell for the lookup below.
      tvContentButtom.setId(22);
      tvContentButtom.setTextColor(R.color.txt_label_black);
      tvContentButtom.setBackgroundResource(R.drawable.btn_item_buttom_middle);
      itemLayoutButtom.addView(tvContentButtom, this.activity.weightWrapParams);
 
      TextView tvRightButtom = new TextView(this.activity.activity);
      tvRightButtom.setBackgroundResource(R.drawable.btn_item_buttom_right);
      tvRightButtom.setText("");
      tvRightButtom.setGravity(Gravity.CENTER_VERTICAL);
      itemLayoutButtom.addView(tvRightButtom, this.activity.wrapFillParams);
      dataLayout.addView(itemLayoutButtom, this.activity.fillParams);
    }
    // These lookups run for both new and recycled rows, so every row shown gets the data of its
    // current position.
    TextView tvContentTop = (TextView)arg1.findViewById(11);
    TextView tvContentMiddle=(TextView)arg1.findViewById(33);
    TextView tvContentButtom=(TextView)arg1.findViewById(22);
    // toString() on a missing key throws NullPointerException, so every item needs all three keys.
    tvContentTop.setText(item.get("tradename").toString());
    tvContentMiddle.setText(item.get("tradedate").toString());
    tvContentButtom.setText(item.get("trademoney").toString());
    return arg1;
  }
}
