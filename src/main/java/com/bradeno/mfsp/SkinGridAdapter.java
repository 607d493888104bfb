/*
 * Supplies the cells of the skin-choice grid in ChangeSkinActivity, one per image, each a vertical
 * layout with an image above a centered label. Cells are built once and reused through
 * convertView, so recycling changes only the image and the label. The labels array must be at
 * least as long as the images array, because getCount uses the image count.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 换肤主界面选项界面adaptor
 */
class SkinGridAdapter extends BaseAdapter {
	public SkinGridAdapter(ChangeSkinActivity context,Context c, Integer[] imageArrs,
			String[] labelArrs) {
	    this.activity = context;
		this.context = c;
		images = imageArrs;
		labels = labelArrs;
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		// Both the item and its id are the position itself.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		TextView textView;
		LinearLayout layout;
		if (convertView == null) {
			layout = new LinearLayout(context);// 实例化一个布局对象
			layout.setOrientation(LinearLayout.VERTICAL);
			imageView = new ImageView(context);// 实例化一个ImageView对象，用来显示图片
			DisplayMetrics dm=new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
			// Each image is a quarter of the screen width and 1.33 times as tall, so a
			// 1080-pixel-wide screen gives 270 by 359 pixels.
			int width = dm.widthPixels/4;
			int height = (int) (width*1.33);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					width, height);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(5, 5, 0, 0);

			layout.addView(imageView, layoutParams);

			textView = new TextView(context);// 实例化一个用来显示图标名称的TextView

			textView.setGravity(Gravity.CENTER);// 设置文字居中
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(16);
			layout.setGravity(Gravity.CENTER);// 设置布局居中
			layout.addView(textView, 1);// textView位于imageView的底部
		} else {
			layout = (LinearLayout) convertView;
			// Child 0 is the image and child 1 the label, matching the order in which they were
			// added.
			imageView = (ImageView) layout.getChildAt(0);
			textView = (TextView) layout.getChildAt(1);
		}

		imageView.setImageResource(images[position]);// 设置图标
		textView.setText(labels[position]);// 设置图标标签

		// 返回该view
		return layout;
	}

	
	private String[] labels;
	private Context context;
	private Integer[] images;

	final ChangeSkinActivity activity;
}
