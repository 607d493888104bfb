/*
 * Walks the hospital appointment flow. schedule picks a hospital and a department through
 * SpecifyListActivity lists, tap opens rows found by the text they show, and submit confirms the
 * form's dialog. After that comes either the payment screen or, for a free booking, the success
 * screen. Host.follow returns the same activity when nothing opened, which is how refusals are
 * asserted. Bookings and patients are live backend JSON, so book can fill a doctor's half day
 * before or during a flow, and today() keeps the dates aligned with the schedule's first day.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;
import com.bradeno.mfsp.vo.BaseItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Hospital appointments from the main menu: hospital, department, doctor, patient, booking (paid or free). */
@RunWith(HostRunner.class)
public class HospitalTest {

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
	}

	@Test
	public void bookAndPayAnAppointmentFromMainMenu() throws Exception {
		AppointmentListActivity schedule = schedule("湖南省人民医院", "心血管内科");
		// The row for this doctor shows title, period and availability on separate lines.
		assertTrue(row(schedule.contactList, "刘建华").contains("主任医师\n上午\n可预约"));

		// An available doctor opens the patient list, and an existing patient opens the form
		// already filled from that patient's record.
		AppointRecordActivity patients = (AppointRecordActivity) tap(schedule, schedule.contactList, "刘建华");
		AppointmentRegisterActivity form = (AppointmentRegisterActivity) tap(patients, patients.listView, "张三");
		assertEquals("湖南省人民医院", Ui.text(form, R.id.et_hospital));
		assertEquals("刘建华（主任医师）", Ui.text(form, R.id.et_docname));
		// Date and period are joined by an em dash.
		assertEquals(today() + "—上午", Ui.text(form, R.id.et_date));
		assertEquals("430102198001010011", Ui.text(form, R.id.et_IDNo));

		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) submit(form);
		// The fee is 14.00, which is 1400 cents.
		assertEquals("14.00元", Ui.text(pay, R.id.et_amount));
		((EditText) pay.findViewById(R.id.et_tradepwd)).setText("654321");
		pay.findViewById(R.id.confirmBtn).performClick();
		// With a correct trade password, payment goes straight to the success screen.
		OrderSuccessActivity done = (OrderSuccessActivity) Host.follow(pay);

		String shown = Ui.text(done, R.id.et_itemvalue);
		assertTrue(shown, shown.startsWith("预约成功！") && shown.contains(today() + "上午，湖南省人民医院心血管内科刘建华"));
		assertEquals(100000 - 1400, Backend.account("13800000001").getLong("balance"));
		// Bookings start empty after seeding, so index 0 is this test's booking.
		JSONObject booking = bookings().getJSONObject(0);
		assertEquals("DR1001", booking.getString("doctorId"));
		assertEquals("P100101", booking.getString("paycusno"));
		assertEquals(1400, booking.getLong("fee"));
		assertTrue(shown.contains(booking.getString("orderId")));
	}

	@Test
	public void bookFreeForANewPatient() throws Exception {
		AppointmentListActivity schedule = schedule("长沙市第三医院", "普外科");
		AppointRecordActivity patients = (AppointRecordActivity) tap(schedule, schedule.contactList, "周强");
		// Adding a patient opens an empty form.
		patients.findViewById(R.id.btn_add).performClick();
		AppointmentRegisterActivity form = (AppointmentRegisterActivity) Host.follow(patients);
		assertEquals("", Ui.text(form, R.id.et_RealName));
		fill(form, "李小红", "430102199005050028", "1990-05-05", "13900001111", "长沙市岳麓区麓山南路1号");
		// The female radio button is stored as sicksex "0".
		form.femaleRadio.performClick();

		OrderSuccessActivity done = (OrderSuccessActivity) submit(form);

		assertTrue(Ui.text(done, R.id.et_itemvalue).contains("长沙市第三医院普外科周强"));
		// This doctor's booking is free, so the balance is unchanged.
		assertEquals(100000, Backend.account("13800000001").getLong("balance"));
		JSONArray mine = Backend.state().getJSONObject("hospital").getJSONObject("patients").getJSONArray("13800000001");
		JSONObject added = mine.getJSONObject(mine.length() - 1);
		assertEquals("李小红", added.getString("sickname"));
		assertEquals("0", added.getString("sicksex"));
		assertEquals("长沙市岳麓区麓山南路1号", added.getString("sickadress"));
		// The booking uses the new patient's paycusno.
		assertEquals(added.getString("paycusno"), bookings().getJSONObject(0).getString("paycusno"));
	}

	@Test
	public void aFullHalfDayCannotBeBooked() throws Exception {
		// One booking by someone else for the morning (period "1") fills that half day: the row
		// shows it as unavailable and tapping it opens nothing.
		book("DR1002", today(), "1");
		AppointmentListActivity schedule = schedule("湖南省人民医院", "心血管内科");
		assertTrue(row(schedule.contactList, "陈敏").contains("上午\n不可预约"));
		assertEquals(schedule, tap(schedule, schedule.contactList, "陈敏"));

		// The afternoon number is free when the form opens, and taken by someone else before it is paid.
		AppointRecordActivity patients = (AppointRecordActivity) tap(schedule, schedule.contactList, "陈敏", "下午");
		AppointmentRegisterActivity form = (AppointmentRegisterActivity) tap(patients, patients.listView, "张三");
		// The afternoon slot is taken after the form opened, so only payment can detect it.
		book("DR1002", today(), "2");
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) submit(form);
		((EditText) pay.findViewById(R.id.et_tradepwd)).setText("654321");
		pay.findViewById(R.id.confirmBtn).performClick();
		// The payment screen stays open, nothing is charged, and the only bookings are the two
		// made by book.
		assertEquals(pay, Host.follow(pay));

		assertEquals("该时段号源已约满，请选择其他医生或时段", Ui.dialogText());
		assertEquals(100000, Backend.account("13800000001").getLong("balance"));
		assertEquals(2, bookings().length());
	}

	@Test
	public void missingChoicesFieldsOrTradePasswordBookNothing() throws Exception {
		SelectHospitalActivity select = openSelectHospital();
		// Next with no hospital chosen is refused by a toast, and the department list does not
		// open either.
		select.findViewById(R.id.btn_appointment_next).performClick();
		assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
		select.findViewById(R.id.tv_department).performClick();
		assertEquals(select, Host.follow(select));

		AppointmentListActivity schedule = schedule("湖南省人民医院", "儿科");
		AppointRecordActivity patients = (AppointRecordActivity) tap(schedule, schedule.contactList, "王芳");
		patients.findViewById(R.id.btn_add).performClick();
		AppointmentRegisterActivity form = (AppointmentRegisterActivity) Host.follow(patients);
		fill(form, "", "430102199005050028", "1990-05-05", "13900001111", "长沙市岳麓区麓山南路1号");
		form.findViewById(R.id.btn_Appoint).performClick();
		Host.settle();
		// An empty patient name stops the form before the confirm dialog.
		assertEquals("请输入就诊人姓名！", Ui.dialogText());

		((EditText) form.findViewById(R.id.et_RealName)).setText("李小红");
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) submit(form);
		((EditText) pay.findViewById(R.id.et_tradepwd)).setText("111111");
		pay.findViewById(R.id.confirmBtn).performClick();
		assertEquals(pay, Host.follow(pay));
		// A wrong trade password leaves no booking and no charge.
		assertEquals("交易密码错误", Ui.dialogText());
		assertEquals(0, bookings().length());
		assertEquals(100000, Backend.account("13800000001").getLong("balance"));
	}

	private static SelectHospitalActivity openSelectHospital() throws Exception {
		return (SelectHospitalActivity) Ui.tile("13800000001", 1013);
	}

	/** Picks the hospital and department from the lists they open, and goes on to the doctors of today. */
	private static AppointmentListActivity schedule(String hospital, String department) throws Exception {
		SelectHospitalActivity select = openSelectHospital();
		pick(select, R.id.tv_hospital, "医院列表", hospital);
		pick(select, R.id.tv_department, "医院科室列表", department);
		assertEquals(hospital, Ui.text(select, R.id.tv_hospital));
		assertEquals(department, Ui.text(select, R.id.tv_department));
		select.findViewById(R.id.btn_appointment_next).performClick();
		AppointmentListActivity schedule = (AppointmentListActivity) Host.follow(select);
		// The first day column must be today, the date the form and success text use later.
		assertEquals(today(), Ui.text(schedule, R.id.tv_appointment_day1));
		return schedule;
	}

	/** Taps the field, picks the item named name in the list it opens, and hands the pick back to the screen. */
	private static void pick(SelectHospitalActivity select, int field, String title, String name) throws Exception {
		select.findViewById(field).performClick();
		SpecifyListActivity list = (SpecifyListActivity) Host.follow(select);
		assertTrue(Host.visibleText(list.getWindow().getDecorView()).contains(title));
		Adapter adapter = list.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Items that are not BaseItem are skipped. Every item whose footer equals the name is
			// clicked.
			if (adapter.getItem(i) instanceof BaseItem && ((BaseItem) adapter.getItem(i)).getFooterText().equals(name)) {
				list.listView.performItemClick(null, i, i);
			}
		}
		// If no item matched, the list is not finishing, and the assertion fails naming the item
		// looked for.
		assertTrue(name, list.isFinishing());
		// The list's result is handed back by hand, with its own code and intent, then settled so
		// the field shows the pick.
		shadowOf(select).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		Host.settle();
	}

	/** The text a list row shows for the first item whose texts include all of the given ones. */
	private static String row(ListView list, String... texts) {
		return Host.visibleText(list.getAdapter().getView(position(list, texts), null, list));
	}

	/**
	 * Returns the first row whose visible text contains every given text. For example, a doctor's
	 * name together with "下午" skips that doctor's morning row. Throws AssertionError listing the
	 * texts when no row matches.
	 */
	private static int position(ListView list, String... texts) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String shown = Host.visibleText(list.getAdapter().getView(i, null, list));
			boolean all = true;
			for (String text : texts) {
				all &= shown.contains(text);
			}
			if (all) {
				return i;
			}
		}
		throw new AssertionError("no row " + String.join(" ", texts));
	}

	/** Taps a list row and returns the screen that follows (the same one when nothing opens). */
	private static Activity tap(Activity activity, ListView list, String... texts) throws Exception {
		int i = position(list, texts);
		list.performItemClick(null, i, i);
		return Host.follow(activity);
	}

	private static void fill(AppointmentRegisterActivity form, String name, String idNo, String birthday, String phone,
			String address) {
		Ui.type(form, R.id.et_RealName, name);
		Ui.type(form, R.id.et_IDNo, idNo);
		Ui.type(form, R.id.et_birthday, birthday);
		Ui.type(form, R.id.et_ContactTel, phone);
		Ui.type(form, R.id.et_Adress, address);
	}

	/** Taps 预约, confirms, and returns the screen the booking goes on to. */
	private static Activity submit(AppointmentRegisterActivity form) throws Exception {
		form.findViewById(R.id.btn_Appoint).performClick();
		// Settling lets the confirm dialog appear; the positive button is pressed only after its
		// text has been checked.
		Host.settle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.visibleText(confirm.getWindow().getDecorView()).contains("确定预约？"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return Host.follow(form);
	}

	/** A booking of someone else's for a doctor's half day. */
	private static void book(String doctorId, String date, String period) throws Exception {
		// A fixed order for another user's mobile with a 1000-cent fee; each call adds one booking
		// for the given doctor, date and period.
		bookings().put(new JSONObject().put("orderId", "GH0").put("mobile", "13800000002").put("hospitalId", "HN001")
				.put("departId", "NK01").put("doctorId", doctorId).put("orderDate", date).put("periodId", period)
				.put("paycusno", "P100201").put("fee", 1000));
	}

	private static JSONArray bookings() throws Exception {
		return Backend.state().getJSONObject("hospital").getJSONArray("bookings");
	}

	private static String today() {
		// The current date in the local time zone, formatted yyyy-MM-dd, as the schedule and the
		// form show it.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
