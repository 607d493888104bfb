package com.bradeno.mfsp.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;


/**
 * The README's start command: starts the app as a phone would and shows the screen it ends on,
 * its visible text printed and a screenshot written to target/screen.png.
 */
@RunWith(HostRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity screen = Host.launch();
		View root = screen.getWindow().getDecorView().getRootView();
		System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
		System.out.print(Host.visibleText(root));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}
}
