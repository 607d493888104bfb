/*
 * When an async load finishes, shows the drawable in the gallery's ImageView tagged with that URL,
 * then saves it as a PNG in the app's files directory.
 */
package com.bradeno.mfsp.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bradeno.mfsp.helper.DrawableCallback;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageSaveCallback implements DrawableCallback{
	final SpinnerImageAdapter adapter;
	private final Activity activity;

	ImageSaveCallback(SpinnerImageAdapter adapter,Activity activity){
		this.adapter=adapter;
		this.activity=activity;
	}
	
	 @Override
	 public void onDrawableLoaded(final Drawable drawable, final String url) { 
			// Rows are found by URL tag; if the row now shows another URL, or is gone, nothing is
			// shown or saved.
			ImageView view=(ImageView)(ImageView)adapter.gallery.findViewWithTag(url);
			if(view!=null&&drawable!=null){
				view.setImageDrawable(drawable);
				
				// Assumes a BitmapDrawable; any other Drawable type throws ClassCastException
				// here.
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				FileOutputStream out=null; 
				try {
					// Example: a URL ending "/img/a.png" is written to filesDir + "/a.png".
					out = new FileOutputStream(activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/"+url.substring(url.lastIndexOf("/")+1));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Cache the image in the app's files dir under the URL's last path segment
				if(out!=null){
					// PNG is lossless, so the quality value 100 does not change the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	    } 
}
