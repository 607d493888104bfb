/*
 * Feeds a Gallery an endless loop of four drawables: getCount reports Integer.MAX_VALUE and each
 * position is wrapped with modulo 4 onto the images array. getView sets the wrapped image and
 * calls selectPoint on the context, which must be a MainNewActivity or the cast throws. A
 * GalleryHandler built with the adapter refreshes it on message 0.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bradeno.mfsp.MainNewActivity;
import com.bradeno.mfsp.R;

import java.util.Arrays;
import java.util.List;

public class ImageGalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Static, so every instance of the adapter shares this array.
	 */
	public static Integer[] images = {
			R.drawable.one,
			R.drawable.two,
			R.drawable.three,
			R.drawable.four
	};
	/**
	 * One entry per image, in the same order as images.
	 */
	private String[] urls={"http://www.portal.example/","http://www.portal.example/","http://www.portal.example/","http://www.portal.example/"};
	/**
	 * List view over images, so getItem returns a drawable resource ID.
	 */
	private List items = Arrays.asList(images);
	private Handler handler=new GalleryHandler(this);
	ImageView imageView;
	ImageGalleryAdapter self;

	public ImageGalleryAdapter(Context context) {
		this.context = context;
		// Lets GalleryHandler reach this adapter to call notifyDataSetChanged.
		this.self = this;
	}

	// Effectively endless so the gallery can scroll in a loop
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Example: position 10 gives 10 % 4 = 2, the third drawable.
		return items.get(position%images.length);
	}

	@Override
	public long getItemId(int position) {
		// The ID is the raw position, not the wrapped index, so it is unique across loop passes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflating without a parent drops the root's layout params, so Gallery params are set
			// right after.
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null);

			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));

			convertView.setTag(images);
		}
		// Stored in a field that each getView call overwrites.
		imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
		imageView.setImageResource(images[position%images.length]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		((MainNewActivity) context).selectPoint(position%images.length);

		return convertView;
	}

}
