/*
 * Renders any view to an ARGB_8888 bitmap at its natural size. The view is measured with
 * UNSPECIFIED specs, laid out at the origin, then drawn onto a canvas backed by the bitmap.
 */
package com.bradeno.mfsp.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 地图工具：把视图画成位图，供地图泡泡显示
 */
public class MapUtil {

	public static Bitmap getBitmapFromView(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
