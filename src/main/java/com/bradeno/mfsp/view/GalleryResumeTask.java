package com.bradeno.mfsp.view;

import java.util.TimerTask;

class GalleryResumeTask extends TimerTask{
	final GuideGallery gallery;
	GalleryResumeTask(GuideGallery gallery){
		this.gallery=gallery;
	}
    @Override
    public void run() {
    	// One-shot: it clears the ready flag, then cancels itself.
    	gallery.controller.ready=false;
    	this.cancel();
    }
}
