/*
 * Shows an image gallery with a row of four indicator dots beneath it. onCreate only sets the
 * layout, and onStart builds the gallery once, guarded by gallery being null, so returning to the
 * activity does not add a second set of dots. The gallery is given this activity and a click
 * listener. selectPoint moves the highlight by swapping the two dot drawables and recording the
 * new index.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradeno.mfsp.view.GuideGallery;
import com.bradeno.mfsp.view.ImageGalleryAdapter;

import java.util.Timer;

public class MainNewActivity extends Activity{
	public GuideGallery gallery;

	/**
	 * Index of the dot currently drawn highlighted; selectPoint reads it to restore the old dot's
	 * plain drawable.
	 */
	private int currentPoint = 0;
	private Thread scrollThread = null;
	public boolean paused = true;
	private boolean scrolling = false;
	int tick = 0;

	final Handler handler = new MainNewHandler(this);
	Timer timer = new Timer();

	private void initGallery() {
		BitmapFactory.decodeResource(getResources(),
				R.drawable.icon);
		gallery = (GuideGallery) findViewById(R.id.image_wall_gallery);
		gallery.setImageActivity(this);
		ImageGalleryAdapter adapter = new ImageGalleryAdapter(this);
		gallery.setAdapter(adapter);

		// 点
		LinearLayout linear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		linear.setBackgroundColor(Color.argb(200, 135, 135, 152));
		ImageView imageview;
		for (int k = 0; k < 4; k++) {// 4个点
			imageview = new ImageView(this);
			// Only the first dot starts highlighted, matching the initial currentPoint of 0.
			if (k == 0) {
				imageview.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				imageview.setBackgroundResource(R.drawable.feature_point);
			}
			linear.addView(imageview);
		}
		gallery.setOnItemClickListener(new NewMainItemClickListener(this));
	}

	// 选中小点
	public void selectPoint(int selectedPoint) {

		LinearLayout linear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		View curView = linear.getChildAt(currentPoint);
		View selectView = linear.getChildAt(selectedPoint);

		// If either index has no child, nothing changes and currentPoint keeps its old value. For
		// example, selectedPoint 4 with only dots 0 to 3 is ignored.
		if (curView != null && selectView != null) {
			ImageView curImageView = (ImageView) curView;
			ImageView selView = (ImageView) selectView;
			curImageView.setBackgroundResource(R.drawable.feature_point);
			selView.setBackgroundResource(R.drawable.feature_point_cur);
			currentPoint = selectedPoint;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.url_connection_image);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (gallery == null) {
			initGallery();
		}
	}
}
