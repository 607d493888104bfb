/*
 * Drives the nearby-merchant flow end to end against a seeded backend: a login at a given point,
 * the tile that opens MerchantActivity, its list filtered by a typed key, and the map screen
 * reached by tapping a row. Each test reseeds the backend and clears AppCache.location first, and
 * Ui.noLocation runs afterwards, so a position from one test never reaches the next. The helpers
 * pull the MapItemOverlay pins off the map and the username column out of the list, so assertions
 * compare plain values.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.Overlay;
import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;
import com.bradeno.mfsp.vo.MapItemOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Nearby merchants on the map: the main menu's 附近商户 tile, the list nearest first, the map. */
@RunWith(HostRunner.class)
public class MerchantTest {

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		// Cleared so that the only position the tile sees is the one Ui.loginAt supplies; the
		// no-location test relies on it staying null.
		AppCache.location = null;
		// Beside the seed's 五一广场便利店 (about 230 m from the phone below): one nearer, one beyond the 1 km radius.
		JSONArray merchants = Backend.state().getJSONObject("paymoney").getJSONArray("merchants");
		// About 0.0005° north and 0.0002° east of the phone at 28.194, 112.976, roughly 60 m away,
		// so it sorts ahead of the seeded shop.
		merchants.put(merchant("2", "坡子街茶馆", 28.1945, 112.9762, "湖南省长沙市天心区坡子街8号"));
		// 0.014° of latitude south of the phone is about 1.6 km, so it is left out of the list but
		// falls inside the area shown after zooming out.
		merchants.put(merchant("3", "橘子洲餐厅", 28.1800, 112.9600, "湖南省长沙市岳麓区橘子洲头"));
	}

	@After
	public void noLocation() {
		Ui.noLocation();
	}

	@Test
	public void nearbyMerchantsNearestFirstThenOneOnTheMap() throws Exception {
		// Only two of the three merchants come back, the far one being dropped, and they are
		// ordered by distance.
		MerchantActivity merchantList = nearbyTileAt(28.194, 112.976);
		assertEquals("[坡子街茶馆, 五一广场便利店]", names(merchantList.listView).toString());
		@SuppressWarnings("unchecked")
		HashMap<String, Object> first = (HashMap<String, Object>) merchantList.listView.getItemAtPosition(0);
		assertEquals("湖南省长沙市天心区坡子街8号", first.get("address"));
		assertEquals("收银通道：扫扫付款", first.get("posInfo"));

		// Searching by name (its pinyin) narrows the list.
		((EditText) merchantList.findViewById(R.id.txtKey)).setText("bianli");
		// The filter runs as the text changes; no search button is pressed.
		assertEquals("[五一广场便利店]", names(merchantList.listView).toString());

		// After filtering, row 0 is the seeded shop, so the map opens on that merchant.
		merchantList.listView.performItemClick(null, 0, 0);
		LocationOverlay map = (LocationOverlay) Host.follow(merchantList);
		// The map stands on the phone's position, with a pin for the merchant.
		assertEquals(28194000, map.mapView.getMapCenter().getLatitudeE6());
		assertEquals(112976000, map.mapView.getMapCenter().getLongitudeE6());
		List<MapItemOverlay> pins = pins(map);
		// One MapItemOverlay holding one item: before any zoom change, only the tapped merchant is
		// pinned.
		assertEquals(1, pins.size());
		assertEquals(1, pins.get(0).size());

		// Tapping the pin (the map SDK's tap) shows the merchant and its payment channels.
		ReflectionHelpers.callInstanceMethod(pins.get(0), "onTap", ClassParameter.from(int.class, 0));
		// The card joins the seeded shop's two channels with 、, while the list row above shows a
		// single one.
		AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
		String shown = Host.visibleText(card.getWindow().getDecorView());
		assertTrue(shown, shown.contains("五一广场便利店") && shown.contains("收银通道：扫扫付款、摇摇付款"));
	}

	@Test
	public void zoomingOutShowsTheMerchantsOfTheVisibleArea() throws Exception {
		// Without a filter, row 0 is the nearer merchant, so the map opens on it.
		MerchantActivity merchantList = nearbyTileAt(28.194, 112.976);
		merchantList.listView.performItemClick(null, 0, 0);
		LocationOverlay map = (LocationOverlay) Host.follow(merchantList);
		assertEquals(1, pins(map).size());

		// The map's zoom-out control: at zoom 15 the map searches the area it shows (橘子洲餐厅 lies outside).
		map.mapView.findViewById(Resources.getSystem().getIdentifier("zoomOut", "id", "android")).performClick();
		// Lets the area search set off by the zoom change finish before the pins are read.
		Host.settle();
		assertEquals(15, map.mapView.getZoomLevel(), 0);
		List<MapItemOverlay> pins = pins(map);
		assertEquals(1, pins.size());
		// Still one overlay, now with two items: the two nearby merchants, while the far one lies
		// outside the area.
		assertEquals(2, pins.get(0).size());
		ReflectionHelpers.callInstanceMethod(pins.get(0), "onTap", ClassParameter.from(int.class, 0));
		String shown = Host.visibleText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("坡子街茶馆"));
	}

	@Test
	public void withoutALocationNoMerchantIsLookedFor() throws Exception {
		// Plain login with no reported point, so AppCache.location stays null from seed().
		Activity main = Ui.login("13800000001", "123456");
		main.findViewById(R.id.ll_nearby).performClick();
		MerchantActivity merchantList = (MerchantActivity) Host.follow(main);
		assertEquals("未获取到当前位置信息，无法查找附近的人！", ShadowToast.getTextOfLatestToast());
		// No search is made, so the list stays empty.
		assertEquals(0, merchantList.listView.getCount());
	}

	@Test
	public void noMerchantWithinRange() throws Exception {
		// A point far enough from all three merchants that none falls within the radius.
		MerchantActivity merchantList = nearbyTileAt(28.30, 113.10);
		assertEquals(0, merchantList.listView.getCount());
		// An empty result shows the retry tip and relabels the more button to say there is nothing
		// more.
		assertEquals("手气不好，再来一次？", merchantList.tipsView.getText().toString());
		assertEquals("没有更多了......", merchantList.moreButton.getText().toString());
	}

	/** Logs in on a phone whose location service reports the point and taps the 附近商户 tile. */
	private static MerchantActivity nearbyTileAt(double lat, double lng) throws Exception {
		// Ui.tap returns the activity the tile starts, hence the cast.
		return (MerchantActivity) Ui.tap(Ui.loginAt("13800000001", lat, lng), R.id.ll_nearby);
	}

	private static List<MapItemOverlay> pins(LocationOverlay map) {
		List<MapItemOverlay> pins = new ArrayList<MapItemOverlay>();
		for (Overlay overlay : map.mapView.getOverlays()) {
			// Only MapItemOverlay instances count; any other overlay on the map is skipped.
			if (overlay instanceof MapItemOverlay) {
				pins.add((MapItemOverlay) overlay);
			}
		}
		return pins;
	}

	private static List<Object> names(ListView list) {
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < list.getCount(); i++) {
			// The username entry of each row's HashMap is the merchant's shown name.
			names.add(((HashMap<?, ?>) list.getItemAtPosition(i)).get("username"));
		}
		return names;
	}

	private static JSONObject merchant(String pkid, String name, double lat, double lng, String address) throws Exception {
		// userid is a fixed prefix plus pkid, so pkids 2 and 3 give distinct ids; lbsCoordX takes
		// the latitude and lbsCoordY the longitude, and posInfo lists one channel.
		return new JSONObject().put("pkid", pkid).put("username", name).put("userid", "1380000200" + pkid)
				.put("lbsCoordX", lat).put("lbsCoordY", lng).put("address", address).put("posInfo", "扫扫付款");
	}
}
