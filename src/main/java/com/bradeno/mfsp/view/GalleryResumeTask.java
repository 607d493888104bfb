package com.bradeno.mfsp.view;

import java.util.TimerTask;

class GalleryResumeTask extends TimerTask{
	final GuideGallery gallery;
	GalleryResumeTask(GuideGallery gallery){
		this.gallery=gallery;
	}
    @Override
    public void run() {
    	// One-shot: it clears the activity's paused flag, then cancels itself.
    	gallery.controller.paused=false;
    	this.cancel();
    }
}
