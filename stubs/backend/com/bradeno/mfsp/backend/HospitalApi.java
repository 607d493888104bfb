package com.bradeno.mfsp.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's hospital appointments (预约挂号) on healthorder!*.action. State: the seed's "hospital":
 * "hospitals" (hospitalId, hospitalName, paymentSupport "1" = the fee is paid online, "0" = booked free and paid
 * at the hospital; their "departs": departId, departName, "doctors": doctorId, doctorName, gradeId, gradeName,
 * gradeType, fee in yuan, "forenoon"/"afternoon" = the numbers given out each day for that half day, 0 = not on
 * duty), "patients" (mobile → the account's patients as patientinfo lists them) and "bookings" (one per number
 * given out: orderId, mobile, hospitalId, departId, doctorId, orderDate, periodId 1 forenoon / 2 afternoon,
 * patient's paycusno, fee paid in fen). A half day's free numbers are its quota less its bookings; the schedule
 * reaches from today to six days ahead.
 */
final class HospitalApi {

	private static final String PATH = "/mfspmobilejson/json/healthorder!";
	/** The DES keys the app's pages are written with (departList, departSchedule and free booking, paid booking). */
	private static final String[] KEYS = { "YOUR_DES_KEY", "CHANGEME", "<PAGE_KEY_DES_KEY>" };
	private static final int DAYS = 7;

	private HospitalApi() {
	}

	static void register() {
		Backend.route(PATH + "hospitalList.action", HospitalApi::hospitals);
		Backend.route(PATH + "departList.action", HospitalApi::departs);
		Backend.route(PATH + "departSchedule.action", HospitalApi::schedule);
		Backend.route(PATH + "patientinfo.action", HospitalApi::patients);
		Backend.route(PATH + "outpatientReservation.action", HospitalApi::reserve);
	}

	private static JSONObject seed() throws Exception {
		return Backend.state.getJSONObject("hospital");
	}

	/** hospitalList: every hospital and whether its fee is paid online. */
	private static String hospitals(Map<String, String> form) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray hospitals = seed().getJSONArray("hospitals");
		for (int i = 0; i < hospitals.length(); i++) {
			JSONObject h = hospitals.getJSONObject(i);
			list.put(new JSONObject().put("hospitalId", h.getString("hospitalId")).put("hospitalName", h.getString("hospitalName"))
					.put("paymentSupport", h.getString("paymentSupport")));
		}
		return new JSONObject().put("pmshospitalList", new JSONObject().put("hospitalList", list)).toString();
	}

	/** departList {hospId}: the hospital's departments (none for an unknown hospital). */
	private static String departs(Map<String, String> form) throws Exception {
		JSONObject hospital = hospital(page(form).optString("hospId"));
		JSONArray list = new JSONArray();
		JSONArray departs = hospital == null ? new JSONArray() : hospital.getJSONArray("departs");
		for (int i = 0; i < departs.length(); i++) {
			JSONObject d = departs.getJSONObject(i);
			list.put(new JSONObject().put("departName", d.getString("departName")).put("departId", d.getString("departId")));
		}
		return new JSONObject().put("pmsdepartlist", new JSONObject().put("departList", list)).toString();
	}

	/**
	 * departSchedule {hospId, departId, startDate}: the doctors on duty that day (startDate "0": today), by half day
	 * and grade, with the numbers still free; a half day nobody works, a day outside the week ahead or an unknown department is "null".
	 */
	private static String schedule(Map<String, String> form) throws Exception {
		JSONObject page = page(form);
		JSONObject hospital = hospital(page.optString("hospId"));
		JSONObject depart = hospital == null ? null : depart(hospital, page.optString("departId"));
		String date = page.optString("startDate");
		if ("0".equals(date) || date.isEmpty()) {
			date = day(0);
		}
		boolean open = depart != null && days().contains(date);
		JSONObject day = new JSONObject().put("orderDate", date + " 00:00:00");
		day.put("forenoonSchedule", open ? halfDay(hospital, depart, date, "1") : "null");
		day.put("afternoonSchedule", open ? halfDay(hospital, depart, date, "2") : "null");
		return new JSONObject().put("schedulelist", new JSONArray().put(day)).toString();
	}

	private static Object halfDay(JSONObject hospital, JSONObject depart, String date, String period) throws Exception {
		Map<String, JSONArray> grades = new LinkedHashMap<String, JSONArray>();
		JSONArray doctors = depart.getJSONArray("doctors");
		for (int i = 0; i < doctors.length(); i++) {
			JSONObject d = doctors.getJSONObject(i);
			if (quota(d, period) == 0) {
				continue;
			}
			int free = free(hospital, d, date, period);
			if (!grades.containsKey(d.getString("gradeId"))) {
				grades.put(d.getString("gradeId"), new JSONArray());
			}
			grades.get(d.getString("gradeId")).put(new JSONObject().put("allowOrder", free > 0 ? "true" : "false")
					.put("availableNumber", String.valueOf(free)).put("departId", depart.getString("departId"))
					.put("doctorId", d.getString("doctorId")).put("doctorName", d.getString("doctorName"))
					.put("fee", d.getString("fee")).put("gradeId", d.getString("gradeId"))
					.put("gradeName", d.getString("gradeName")).put("gradeType", d.getString("gradeType"))
					.put("hospitalId", hospital.getString("hospitalId")).put("hospitalName", hospital.getString("hospitalName"))
					.put("needPay", hospital.getString("paymentSupport")));
		}
		if (grades.isEmpty()) {
			return "null";
		}
		JSONArray list = new JSONArray();
		for (JSONArray grade : grades.values()) {
			list.put(new JSONObject().put("scheduleDoctorList", grade));
		}
		return new JSONObject().put("scheduleGradeList", list);
	}

	/** patientinfo: the logged-in account's patients (none yet: an empty list). */
	private static String patients(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray list = seed().getJSONObject("patients").optJSONArray(account.getString("mobile"));
		return new JSONObject().put("tifsickerlist", list == null ? new JSONArray() : list).toString();
	}

	/**
	 * outpatientReservation {hospitalId, departId, doctorId, orderDate, periodId, the patient, pin, accountNumber}:
	 * gives the logged-in account one number of the doctor's half day if any is free. At a hospital that takes the
	 * fee online the account (accountNumber) pays the doctor's fee with the trade password (pin); elsewhere the
	 * booking is free. A new patient (by ID number) joins the account's patients.
	 */
	private static String reserve(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject page = page(form);
		JSONObject hospital = hospital(page.optString("hospitalId"));
		JSONObject depart = hospital == null ? null : depart(hospital, page.optString("departId"));
		JSONObject doctor = depart == null ? null : doctor(depart, page.optString("doctorId"));
		String date = page.optString("orderDate");
		String period = page.optString("periodId");
		if (doctor == null || !days().contains(date) || quota(doctor, period) == 0) {
			return Backend.result("55", "该医生在所选时段没有出诊");
		}
		if (free(hospital, doctor, date, period) == 0) {
			return Backend.result("55", "该时段号源已约满，请选择其他医生或时段");
		}
		long fee = 0;
		String what = "预约挂号 " + hospital.getString("hospitalName") + " " + doctor.getString("doctorName");
		if ("1".equals(hospital.getString("paymentSupport"))) {
			if (page.optString("pin").isEmpty()) {
				return Backend.result("55", "该医院须在线支付挂号费");
			}
			fee = PayApi.fen(doctor.getString("fee"));
			if (!String.format("%012d", fee).equals(page.optString("transamount"))) {
				return Backend.result("55", "挂号费金额有误");
			}
			String refusal = PayApi.pay(Backend.account(page.optString("accountNumber")), page.optString("pin"), fee, what);
			if (refusal != null) {
				return Backend.result("55", refusal);
			}
		}
		String orderId = "GH" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		seed().getJSONArray("bookings").put(new JSONObject().put("orderId", orderId).put("mobile", account.getString("mobile"))
				.put("hospitalId", hospital.getString("hospitalId")).put("departId", depart.getString("departId"))
				.put("doctorId", doctor.getString("doctorId")).put("orderDate", date).put("periodId", period)
				.put("paycusno", patient(account, page)).put("fee", fee));
		return Backend.result("00", "预约成功！预约号" + orderId + "，就诊时间" + date + ("1".equals(period) ? "上午" : "下午") + "，"
				+ hospital.getString("hospitalName") + depart.getString("departName") + doctor.getString("doctorName")
				+ "，请凭身份证按时就诊。");
	}

	/** The account's patient with the page's ID number, added from the page if new; returns its paycusno. */
	private static String patient(JSONObject account, JSONObject page) throws Exception {
		JSONObject all = seed().getJSONObject("patients");
		if (!all.has(account.getString("mobile"))) {
			all.put(account.getString("mobile"), new JSONArray());
		}
		JSONArray list = all.getJSONArray(account.getString("mobile"));
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("sickidnumber").equals(page.optString("idNumber"))) {
				return list.getJSONObject(i).getString("paycusno");
			}
		}
		String no = "P" + account.getString("userid") + String.format("%02d", list.length() + 1);
		String card = page.optString("patientCard");
		list.put(new JSONObject().put("paycusno", no).put("patientcard", card.isEmpty() ? "null" : card)
				.put("paycusbankcard", "").put("sickname", Backend.mimeText(page.optString("userName")))
				.put("sickadress", Backend.mimeText(page.optString("userAddress"))).put("sickbirth", page.optString("userBirthday"))
				.put("sickidnumber", page.optString("idNumber")).put("sicksex", page.optString("userSex"))
				.put("sicktel", page.optString("userPhone")));
		return no;
	}

	private static int quota(JSONObject doctor, String period) throws Exception {
		return "1".equals(period) ? doctor.optInt("forenoon") : "2".equals(period) ? doctor.optInt("afternoon") : 0;
	}

	/** The doctor's numbers of that half day not yet booked. */
	private static int free(JSONObject hospital, JSONObject doctor, String date, String period) throws Exception {
		int free = quota(doctor, period);
		JSONArray bookings = seed().getJSONArray("bookings");
		for (int i = 0; i < bookings.length(); i++) {
			JSONObject b = bookings.getJSONObject(i);
			if (b.getString("hospitalId").equals(hospital.getString("hospitalId"))
					&& b.getString("doctorId").equals(doctor.getString("doctorId")) && b.getString("orderDate").equals(date)
					&& b.getString("periodId").equals(period)) {
				free--;
			}
		}
		return Math.max(free, 0);
	}

	/** The days open for booking: today and the six after it (yyyy-MM-dd). */
	private static List<String> days() {
		List<String> days = new ArrayList<String>();
		for (int i = 0; i < DAYS; i++) {
			days.add(day(i));
		}
		return days;
	}

	private static String day(int fromToday) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L * fromToday));
	}

	private static JSONObject hospital(String id) throws Exception {
		return Backend.find(seed().getJSONArray("hospitals"), "hospitalId", id);
	}

	private static JSONObject depart(JSONObject hospital, String id) throws Exception {
		return Backend.find(hospital.getJSONArray("departs"), "departId", id);
	}

	private static JSONObject doctor(JSONObject depart, String id) throws Exception {
		return Backend.find(depart.getJSONArray("doctors"), "doctorId", id);
	}

	/** The request's pageString, read with whichever of the app's keys it was written with. */
	private static JSONObject page(Map<String, String> form) throws Exception {
		JSONObject page = PasswordApi.desJson(form.get("pageString"), KEYS);
		return page == null ? new JSONObject() : page;
	}
}
