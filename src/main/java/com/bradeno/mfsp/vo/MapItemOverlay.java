/*
 * Draws the given OverlayItem list on a Baidu map and opens a small dialog when one is tapped. The
 * base class asks createItem and size for the items, which are read from the list handed to the
 * constructor. onTap fills a dialog with that item's title and snippet and keeps the dialog in a
 * package-visible field. DialogDismissListener closes it from there.
 */
package com.bradeno.mfsp.vo;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.bradeno.mfsp.R;

import java.util.ArrayList;
import java.util.List;

public class MapItemOverlay extends ItemizedOverlay{
	private Context context;
	private Drawable defaultMarker;
	private List items = new ArrayList();
	private List extraItems = new ArrayList();
	AlertDialog dialog;
	/**
	 * The items list is kept by reference, and every element must be an OverlayItem or createItem
	 * and onTap fail on the cast.
	 */
	public MapItemOverlay(Drawable marker,Context context,List items,List extraItems,MapView mapView) {
		super(marker,mapView);
		this.defaultMarker = marker;
		this.context = context;
		this.items = items;
		this.extraItems = extraItems;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}
	
	@Override
	protected boolean onTap(int i) {
		// Each tap inflates a fresh dlg_map view and replaces the dialog field, so only the most
		// recent dialog stays reachable from here.
		View dlgMap = LayoutInflater.from(context).inflate(R.layout.dlg_map, null);
		 TextView tvname = (TextView) dlgMap.findViewById(R.id.tv_name);
		 tvname.setText(((OverlayItem)items.get(i)).getTitle());
		 TextView tvchannel = (TextView) dlgMap.findViewById(R.id.tv_channel);
		 tvchannel.setText(((OverlayItem)items.get(i)).getSnippet());
		 
		 
		
		 dialog = new AlertDialog.Builder(context).create();
		 
		 dialog.setView(dlgMap);
		 Button btnPosition = (Button) dlgMap.findViewById(R.id.btn_position);
		 // The listener is given this overlay rather than the dialog, so it reads the dialog field
		 // when the button is clicked.
		 btnPosition.setOnClickListener(new DialogDismissListener(this));
		dialog.show();
		// The size is set after show() because the dialog's window is used only once it is shown.
		// Both dimensions are set to wrap the inflated content.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return true;
	}
	@Override
	public int size() {
		return items.size();
	}
}
