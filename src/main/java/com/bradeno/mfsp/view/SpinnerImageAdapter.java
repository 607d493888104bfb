package com.bradeno.mfsp.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.helper.AsyncImageLoader;
import com.bradeno.mfsp.vo.IconEntry;
import com.bradeno.mfsp.vo.ImageViewHolder;

import java.util.List;

/**
 * Image adapter used with the Gallery widget, extending
 * <code>ArrayAdapter</code>, and providing a view holder.
 */
public class SpinnerImageAdapter extends ArrayAdapter {
  /** Gallery parent view associated with the adapter. */
  Gallery gallery;
  private AsyncImageLoader imageLoader;

  /**
   * Passes 0 as the layout resource because getView always inflates spinner_img_item itself, so
   * ArrayAdapter's own view creation is never used.
   */
  @SuppressWarnings("unchecked")
public SpinnerImageAdapter(Activity activity, List containArray, Gallery gallery, boolean recycle) {
    super(activity, 0, containArray);
    	this.gallery=gallery;
    	imageLoader=new AsyncImageLoader();
  }

  @Override
public View getView(int position, View convertView, ViewGroup parent) {
    // The context is the Activity given to the constructor, so this cast holds.
    Activity activity = (Activity) getContext();
    View view = convertView;
    ImageViewHolder holder;

    if (view == null) {
      LayoutInflater inflater = activity.getLayoutInflater();
      view = inflater.inflate(R.layout.spinner_img_item, null);

      // Create a view holder containing the views 
      holder = new ImageViewHolder(view);
      // Attach the image holder to the view for future use
      view.setTag(holder);
    } else {
      // Recycling - we don't need to re-inflate the view, or
      // look up subviews by ID!
      holder = (ImageViewHolder) view.getTag();
    }
    
    // Items must be IconEntry. The entry name serves as the image URL and as the tag that
    // ImageSaveCallback searches for.
    IconEntry iconEntry = (IconEntry) getItem(position);
    String url = iconEntry.getName();
   
    ImageView imageButton=holder.getImageView();
    // Tag the view with its URL so the load callback can find it in the gallery
    imageButton.setTag(url);
    // An icon already on the entry is used directly. Otherwise the gift drawable stands in while
    // the loader returns null, until the callback swaps in the loaded image.
    if(iconEntry.getIcon()!=null){
    	imageButton.setImageDrawable(iconEntry.getIcon());
    }else{
    	Drawable drawable=imageLoader.loadDrawable(url, new ImageSaveCallback(SpinnerImageAdapter.this,activity));
        if(drawable==null){
        	imageButton.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.gift)));
        }else{
        	imageButton.setImageDrawable(drawable);
        }
    }
    return view;
  }
}
