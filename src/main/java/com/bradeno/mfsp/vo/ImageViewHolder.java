/*
 * Wraps a row view and looks up its image child on demand, caching it for later calls.
 */
package com.bradeno.mfsp.vo;

import android.view.View;
import android.widget.ImageView;

import com.bradeno.mfsp.R;

/**图片封装类
 */
public class ImageViewHolder {

	private View itemView;
	private ImageView imageView;

	public ImageViewHolder(View view) {
		this.itemView = view;
	}

	public ImageView getImageView() {
		// Looks up only while the cache is empty; if the view has no R.id.img child, the result is
		// null and the lookup repeats on the next call.
		if (imageView == null) {
			imageView = (ImageView) itemView.findViewById(R.id.img);
		}
		return imageView;
	}
}
