/*
 * When a gift type is chosen, rebuilds the gift gallery from that type's semicolon-separated
 * giftpicurl list. Each path becomes an IconEntry with the full URL. If a file with the same last
 * path segment is already in the app's files directory, a bitmap is loaded from it; otherwise the
 * bitmap is null. A failure is printed, and the gallery then keeps its previous adapter.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.bradeno.mfsp.helper.BitmapLoader;
import com.bradeno.mfsp.view.SpinnerImageAdapter;
import com.bradeno.mfsp.vo.IconEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class GiftSpinnerSelectListener implements OnItemSelectedListener{
	
	final SendGiftActivity activity;
	
	GiftSpinnerSelectListener(SendGiftActivity sendGiftActivity){
		this.activity = sendGiftActivity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) activity.giftTypeSpinner.getSelectedItem();
		try{
			// Resets the chosen gift before the new list is built, so a pick from the previous
			// type does not carry over.
			activity.selectedGiftIndex = -1;
			// The -1 limit keeps trailing empty entries, so "a.png;" yields two entries, the
			// second one empty.
			String[] giftPics = map.get("giftpicurl").split(";", -1);
			List<IconEntry> pics = new ArrayList<IconEntry>();
			BitmapLoader bitmapLoader = new BitmapLoader();
			for(int i = 0; i < giftPics.length; i++){
				// Keeps only the file name: for "/img/gift/rose.png" the local file looked up is
				// "rose.png".
				String pic=giftPics[i].substring(giftPics[i].lastIndexOf("/") + 1);
				File file = new File(activity.getApplicationContext().getFilesDir().getAbsolutePath(), pic);
				if (file.exists()) {
					pics.add(new IconEntry("http://api.example/mfspmobilejson" + giftPics[i], bitmapLoader
							.loadBitmap(file.getAbsolutePath())));
				}else{
					pics.add(new IconEntry("http://api.example/mfspmobilejson"
							+ giftPics[i], null));
				}
			}
			
			SpinnerImageAdapter spinnerImageAdapter = new SpinnerImageAdapter(activity.activity, pics, activity.giftGallery, true);
			activity.giftGallery.setAdapter(spinnerImageAdapter);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
