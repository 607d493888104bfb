/*
 * Feeds menu rows to a list or grid view. Each row is inflated from the menuitem layout and filled
 * from a LabeledCount: its count becomes the image's background resource and its label the row
 * text. Item ids are simply positions.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.vo.LabeledCount;

import java.util.ArrayList;

/**
 * 菜单显示模块
 */
public class MenuAdapter extends BaseAdapter {

	/**
	 * 获取上下文
	 */
	Context context;

	/**
	 * 获取数据
	 */
	ArrayList items;

	/**
	 * 当前位置
	 */
	int selectedPosition = 0;

	public MenuAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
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
		// The id is the position itself, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item must be a LabeledCount, or this cast throws.
		LabeledCount item = (LabeledCount) items.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			// A recycled row is reused as is, which is why both the image and the text are set
			// again below on every call.
			convertView = inflater.inflate(R.layout.menuitem, null);
		}

		// 单个图片
		ImageView imageview = (ImageView) convertView
				.findViewById(R.id.iv_menuimg);
		// The count value is used directly as a drawable resource id.
		imageview.setBackgroundResource(item.getCount());

		TextView iv_menu_name = (TextView) convertView
				.findViewById(R.id.tv_menuname);
		iv_menu_name.setText(item.getLabel());

		return convertView;
	}
}
