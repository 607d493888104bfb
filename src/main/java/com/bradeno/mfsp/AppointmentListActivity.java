/*
 * Shows one department's doctor duty schedule across seven day tabs. onCreate reads the hospital
 * and department from the intent extras, labels the tabs with today and the next six dates, and
 * calls loadSchedule. loadSchedule shows a progress dialog and hands the work to
 * DoctorScheduleLoadThread. Tab clicks, list item clicks and thread results go to separate helper
 * classes that get this activity. selectedDay, dayList and the id and name fields are state those
 * helpers share.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppointmentListActivity extends BaseActivity {
  Activity activity = this;
  ProgressDialog progressDialog;
  ListView contactList = null;
  DoctorListAdapter adapterHelper;
  TextView[] dayViews;
  /**
   * Index into dayViews of the highlighted tab, from 0 to 6. It starts at today's tab.
   */
  int selectedDay = 0;
  String scheduleSource = "";
  String hospId = "";
  String deptId = "";
  String deptName = "";
  String doctorKey = "";
  String doctorName = "";
  String paymentSupport = "";
  ArrayList dayList = new ArrayList();

  /**
   * Needs dayViews from onCreate. Only the tab at selectedDay gets white text and the active
   * background. The other six get gray text and the plain background.
   */
  final void refreshDayTabs() {
    for (int i = 0; i < this.dayViews.length; i++)
      if (i == this.selectedDay) {
        this.dayViews[i].setTextColor(Color.WHITE);
        this.dayViews[i].setBackgroundResource(R.drawable.left_active_bg);
      } else {
        this.dayViews[i].setTextColor(Color.GRAY);
        this.dayViews[i].setBackgroundResource(R.drawable.left_bg);
      }
  }

  /**
   * The progress dialog is cancelable and is put in progressDialog so other code can dismiss it.
   * Each call replaces the earlier reference.
   */
  void loadSchedule(String hospitalId, String departId, String orderDate, String time)
  {
    this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在获取中......", true, true);
    new DoctorScheduleLoadThread(this, hospitalId, departId, orderDate, time).start();
  }

  @Override
  protected void onTitleButtonClick(int buttonId)
  {
    // Only the left button (0) is handled. A right-button click does nothing.
    switch (buttonId) {
    case 0:
      finish();
    }
  }
  Handler uiHandler = new AppointmentListHandler(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This must run before setContentLayout, because Android rejects
    // feature requests once content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // getExtras() must not be null here. A missing key gives null, which replaces the "" default.
    this.hospId = getIntent().getExtras().getString("hospId");
    this.deptId = getIntent().getExtras().getString("deptId");
    this.deptName = getIntent().getExtras().getString("deptName");
    this.paymentSupport = getIntent().getExtras().getString("paymentSupport");

    setContentLayout(R.layout.appointmentlist);

    setTitleText("医生值班信息");
    setTitleButtons(R.drawable.btn_return, "", 0, "");

    // Seven tabs in layout order. The date loop below labels as many tabs as this array holds.
    this.dayViews = new TextView[] { (TextView)findViewById(R.id.tv_appointment_day1), (TextView)findViewById(R.id.tv_appointment_day2), (TextView)findViewById(R.id.tv_appointment_day3), (TextView)findViewById(R.id.tv_appointment_day4), (TextView)findViewById(R.id.tv_appointment_day5), (TextView)findViewById(R.id.tv_appointment_day6), (TextView)findViewById(R.id.tv_appointment_day7) };

    // One tab per day, starting today
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
    Date today = new Date();
    // 86400000 ms is 24 × 60 × 60 × 1000, one day. For example, tab 3 shows today plus 3 ×
    // 86400000 ms, formatted as yyyy-MM-dd.
    long duration = 86400000L;
    for (int i = 0; i < this.dayViews.length; i++)
    {
      String dayText = fmt.format(new Date(today.getTime() + duration * i));
      this.dayViews[i].setText(dayText);
      // The tag holds the same date string as the label.
      this.dayViews[i].setTag(dayText);
      this.dayViews[i].setOnClickListener(new AppointmentListDateClickListener(this));
    }

    this.contactList = ((ListView)findViewById(R.id.lstcontact));
    this.contactList.setOnItemClickListener(new AppointmentListItemClickListener(this));

    // The first load passes "0" for both order date and time instead of a tab date.
    loadSchedule(this.hospId, this.deptId, "0", "0");
  }
}
