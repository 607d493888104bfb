/*
 * A list adapter whose getView fills each row through AdapterCallback.prepareItemView and, when
 * the callback returns true, starts a thread running ImageLoadRunnable with this adapter, the row
 * view and its position. The positions map is shared with that runnable through the adapter, so a
 * load can check which position the view shows now.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片延迟加载的列表适配器：列表项先由AdapterCallback.prepareItemView填好，需要图片的项
 * 另起线程(ImageLoadRunnable)加载，加载完时只要那个视图还显示同一位置就把图片设上去。
 * 列表滚到底时由IdNoClickListener加载下一批。
 */
public class PositiveClickListener extends BaseAdapter {
	// 列表项视图 → 它当前显示的位置(视图会被复用)
	final Map positions = Collections.synchronizedMap(new HashMap());
	final AdapterCallback callback;
	final List items;
	final LazyLoadState state = new LazyLoadState();
	private final Context context;
	private final int itemLayout;

	public PositiveClickListener(Context context, int itemLayout, List items,
			AdapterCallback callback) {
		this.context = context;
		this.itemLayout = itemLayout;
		this.items = items;
		this.callback = callback;
	}

	public AdapterCallback getCallback() {
		return callback;
	}

	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids follow list order and change when items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated without a parent, so the layout's root layout parameters are not applied.
			view = LayoutInflater.from(context).inflate(itemLayout, null);
		}
		// Recorded before the callback and before the thread starts, so the runnable always sees
		// this call's position. A recycled view replaces its old entry, so the map holds one entry
		// per view.
		positions.put(view, position);
		// 返回true表示这一项还要加载图片
		if (callback.prepareItemView(items, position, view, parent)) {
			// One new thread per getView call that needs an image, including each redraw of the
			// same row.
			new Thread(new ImageLoadRunnable(this, view, position)).start();
		}
		return view;
	}
}
