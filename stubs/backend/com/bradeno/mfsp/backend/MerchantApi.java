package com.bradeno.mfsp.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's merchant map search (lbsmerchantinfo.action reqtype 757): the merchants inside the part of the
 * map the phone shows. State: the merchants of PayMoneyApi's "paymoney" (pkid, username, userid, lbsCoordX
 * latitude, lbsCoordY longitude, address, posInfo), which the nearby list (myaccounts 750) also answers from.
 */
final class MerchantApi {

	private MerchantApi() {
	}

	static void register() {
		Backend.route("/mfspmobilejson/json/lbsmerchantinfo.action?reqtype=757", MerchantApi::search);
	}

	/**
	 * 757: the merchants within the map region centred on lbsCoordX (latitude), lbsCoordY
	 * (longitude), lbsCoordX1 degrees of latitude high and lbsCoordY1 degrees of longitude wide, nearest the centre
	 * first; merinfo "null" when there are none.
	 */
	private static String search(Map<String, String> form) throws Exception {
		double lat = Double.parseDouble(form.get("lbsCoordX"));
		double lng = Double.parseDouble(form.get("lbsCoordY"));
		double latSpan = Double.parseDouble(form.get("lbsCoordX1"));
		double lngSpan = Double.parseDouble(form.get("lbsCoordY1"));
		JSONArray merchants = Backend.state.getJSONObject("paymoney").getJSONArray("merchants");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < merchants.length(); i++) {
			JSONObject m = merchants.getJSONObject(i);
			if (Math.abs(m.getDouble("lbsCoordX") - lat) <= latSpan / 2 && Math.abs(m.getDouble("lbsCoordY") - lng) <= lngSpan / 2) {
				found.add(m);
			}
		}
		found.sort((a, b) -> Double.compare(squared(lat, lng, a), squared(lat, lng, b)));
		if (found.isEmpty()) {
			return new JSONObject().put("merinfo", "null").toString();
		}
		JSONArray list = new JSONArray();
		for (JSONObject m : found) {
			list.put(new JSONObject().put("address", m.getString("address")).put("userid", m.getString("userid"))
					.put("username", m.getString("username")).put("pkid", m.getString("pkid"))
					.put("lbsCoordX", String.valueOf(m.getDouble("lbsCoordX"))).put("lbsCoordY", String.valueOf(m.getDouble("lbsCoordY")))
					.put("posInfo", m.getString("posInfo")));
		}
		return new JSONObject().put("merinfo", list).toString();
	}

	/** The squared distance in degrees between the centre and a merchant, for ordering. */
	private static double squared(double lat, double lng, JSONObject m) {
		double dLat = m.optDouble("lbsCoordX") - lat;
		double dLng = (m.optDouble("lbsCoordY") - lng) * Math.cos(Math.toRadians(lat));
		return dLat * dLat + dLng * dLng;
	}
}
