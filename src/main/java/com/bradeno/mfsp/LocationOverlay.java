/*
 * Sets up a Baidu map centred on AppCache.location. It adds a compass location marker, the device
 * position with its accuracy, and a popup overlay, then one marker for each valid entry of the
 * "list" extra. The map manager and map view follow the activity lifecycle: both pause in onPause,
 * restart in onResume, and in onDestroy the view is destroyed before the manager. Each marker's
 * data and its userid are kept in two lists with matching indices and passed together to
 * MapItemOverlay. startQueryThread starts MerchantSearchThread, and handler is a MapOverlayHandler
 * bound to this screen.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.view.MyLocationMapView;
import com.bradeno.mfsp.vo.MapItemOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Map screen showing the device position from AppCache.location and a marker for each entry of the
 * "list" extra.
 */
public class LocationOverlay extends Activity {
	
	/**
	 * Set to LOC in onCreate.
	 */
	private LocationMode locationMode;
	/**
	 * Set to this in onCreate.
	 */
	LocationOverlay overlayActivity;
	LocationData locationData = null;
	MyLocationPopupOverlay locationMarker = null;
	// 弹出泡泡图层
	PopupOverlay popupOverlay = null;
	TextView popupTextView = null;
	private View popupView = null;
	MyLocationMapView mapView = null;
	private MapController mapController = null;
	private MKMapViewListener mapViewListener = null;
	private BMapManager mapManager = null;
	boolean isLocated = false;
	boolean followsLocation = true;
	/**
	 * This field stays empty here; onCreate reads the extra into a local of the same name and
	 * passes that local on.
	 */
	ArrayList locationItems = new ArrayList();
	String tipMessage = "";
	/**
	 * Starts MerchantSearchThread with the region and start point as strings and returns at once.
	 */
	final void startQueryThread(String regionx, String regiony,
			String beginGeoPointX, String beginGeoPointY) {

		new MerchantSearchThread(this, regionx, regiony, beginGeoPointX,
				beginGeoPointY).start();
	}
	
	/**
	 * Each entry is a HashMap with string values lbsCoordX, lbsCoordY, username, posInfo and
	 * userid. Entries with missing, unparsable or exactly 0 coordinates get no marker. A null list
	 * still refreshes the map, and errors are swallowed.
	 */
	final void showOverlayItems(ArrayList locationItemArrayList) {
		try {
			if (locationItemArrayList != null) {
				Drawable marker = getResources().getDrawable(
						R.drawable.map_item);

				List overlayItems = new ArrayList();
				List itemWidthExtras = new ArrayList();
				for (int i = 0; i < locationItemArrayList.size(); i++) {
					// Starts at 0, so a missing or unparsable value stays 0, which the check below
					// treats as no coordinate.
					double lbsCoordX = 0.0D;
					double lbsCoordY = 0.0D;

					try {
						lbsCoordX = Double.parseDouble((String) 
								((HashMap) locationItemArrayList
								.get(i)).get("lbsCoordX"));

						lbsCoordY = Double.parseDouble((String) 
								((HashMap) locationItemArrayList
								.get(i)).get("lbsCoordY"));
					} catch (Exception e) {
					}

					// Both values must be nonzero, so an entry lying exactly on 0 on either axis
					// is skipped.
					if ((lbsCoordX != 0.0D) && (lbsCoordY != 0.0D)) {
						// Degrees become integer millionths, so 30.25 becomes 30250000.
						GeoPoint point = new GeoPoint((int) (lbsCoordX * 1000000), (int) (lbsCoordY * 1000000));

						// GeoPoint takes latitude first, as onCreate passes it, so lbsCoordX is
						// used as the latitude.
						overlayItems.add(new OverlayItem(
							point, (String) ((HashMap) locationItemArrayList
									.get(i)).get("username"),
								(String) ((HashMap) locationItemArrayList
										.get(i)).get("posInfo")));

						// Added only together with a marker, so index i here matches index i in
						// overlayItems.
						itemWidthExtras.add((String) 
								((HashMap) locationItemArrayList.get(i)).get("userid"));
					}
				}

				// The constructor receives overlayItems, and the loop below also adds each item
				// with addItem.
				MapItemOverlay overlay = new MapItemOverlay(marker,
					this, overlayItems, itemWidthExtras, this.mapView);

				Iterator iterator = overlayItems.iterator();

				while (iterator.hasNext()) {
					OverlayItem item = (OverlayItem) iterator.next();
					overlay.addItem(item);
				}

				// Each call adds a new overlay, so markers from earlier calls stay on the map.
				this.mapView.getOverlays().add(overlay);
			}
			// Runs even for a null list, so the overlays added in onCreate are still drawn.
			this.mapView.refresh();
		} catch (Exception e) {
		}
	}

	public void initPopupOverlay() {
		// Inflated without a parent; popupTextView is the text view inside it.
		this.popupView = getLayoutInflater().inflate(
				R.layout.custom_text_view, null);
		this.popupTextView = ((TextView) this.popupView
				.findViewById(R.id.textcache));
		MapPopupClickListener listener = new MapPopupClickListener(this);
		this.popupOverlay = new PopupOverlay(this.mapView, listener);

		// Static field: every MyLocationMapView sees the popup of the most recently created
		// screen.
		MyLocationMapView.popupOverlay = this.popupOverlay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The map manager is initialised before setContentView inflates the map view; keep this
		// order. A failed init only shows a toast and setup continues.
		if (this.mapManager == null) {
			this.mapManager = new BMapManager(this);
		}

		// Returns false when initialization fails. The listener is handed to the manager along
		// with the map key.
		boolean ret = this.mapManager.init("YOUR_BAIDU_MAP_KEY",
				new MapManagerListener());

		if (!ret) {
			Toast.makeText(this, "地图初始化失败!",
				Toast.LENGTH_LONG).show();
		}

		setContentView(R.layout.activity_locationoverlay);

		overlayActivity = this;

		this.locationMode = LocationMode.LOC;

		this.mapView = ((MyLocationMapView) findViewById(R.id.bmapView));

		this.mapController = this.mapView.getController();
		// Zoom is set to 16 before the first animateTo.
		this.mapView.getController().setZoom(16.0F);
		this.mapView.setBuiltInZoomControls(true);

		// AppCache.location must already be set. The map centres on it in millionths of a degree.
		this.mapController.animateTo(new GeoPoint((int) (AppCache.location
				.getLatitude() * 1000000.0D), 
				(int) (AppCache.location.getLongitude() * 1000000.0D)));

		this.mapViewListener = new MapViewListener(this);

		// Registered with the manager before any overlays are added.
		this.mapView.regMapViewListener(this.mapManager,
				this.mapViewListener);

		initPopupOverlay();

		this.locationMarker = new MyLocationPopupOverlay(this,
				this.mapView);

		Drawable geomarker = getResources().getDrawable(
				R.drawable.icon_geo);

		this.locationMarker.setMarker(geomarker);
		// Added before the position overlay and the item markers, so those come after it in the
		// overlay list.
		this.mapView.getOverlays().add(this.locationMarker);

		this.locationMarker.enableCompass();

		Intent intent = getIntent();

		// getExtras must not be null, so the intent needs at least one extra. A missing "list"
		// only gives null, which showOverlayItems accepts.
		ArrayList locationItems = (ArrayList) intent.getExtras().get(
				"list");

		MyLocationOverlay myLocationOverlay = new MyLocationOverlay(this.mapView);

		LocationData myLocationData = new LocationData();

		// Uses the same AppCache.location as the map centre, with the accuracy taken from
		// getRadius.
		myLocationData.latitude = AppCache.location.getLatitude();
		myLocationData.longitude = AppCache.location.getLongitude();
		myLocationData.accuracy = AppCache.location.getRadius();

		myLocationOverlay.setData(myLocationData);

		this.mapView.getOverlays().add(myLocationOverlay);

		// Markers are added last, after the position overlay.
		showOverlayItems(locationItems);
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before its manager, and the manager is then released.
		this.mapView.destroy();
		this.mapManager.destroy();
		// Cleared after destroy, so the null check in onCreate creates a fresh manager.
		this.mapManager = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map view and manager are paused before super here and resumed before super in
		// onResume.
		this.mapView.onPause();
		this.mapManager.stop();

		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The map view restores its own state after super restores the activity.
		this.mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		this.mapView.onResume();
		this.mapManager.start();

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The map view adds its state to the same bundle after super has written the activity
		// state.
		this.mapView.onSaveInstanceState(outState);
	}
	
	/**
	 * This field initializer runs during construction, before onCreate, so the handler exists
	 * before any thread is started.
	 */
	Handler handler = new MapOverlayHandler(this);
}
