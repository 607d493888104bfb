/*
 * Returns the tapped entry to the caller. It takes the BaseItem at that position from the list's
 * adapter, puts it in an Intent as "itemvo", sets result code 4 and finishes SpecifyListActivity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.vo.BaseItem;

/**列表项选择事件*/
class SpecifyListItemClickListener implements AdapterView.OnItemClickListener {
	final SpecifyListActivity activity;

	SpecifyListItemClickListener(SpecifyListActivity specifyListActivity) {
		activity=specifyListActivity;
	}

	@Override
	public void onItemClick(AdapterView aview, View aview1, int position,
			long id) {
		BaseItem item = (BaseItem) activity.listView.getAdapter().getItem(position);
		// A null entry is ignored, and the list stays open.
		if (item == null) {
			return;
		}
		Intent intent=new Intent();
		intent.putExtra("itemvo", item);
		activity.activity.setResult(4, intent);
		activity.finish();
	}
}
