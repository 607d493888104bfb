/*
 * Reads a whole file into memory and decodes it into a BitmapDrawable. It returns null when the
 * path does not exist.
 */
package com.bradeno.mfsp.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
	public BitmapDrawable loadBitmap(String path) throws IOException {
		File file = new File(path);

		if (file.exists()) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] b = new byte[1024];
			InputStream is = new FileInputStream(file);
			int len = is.read(b);
			// read returns -1 at the end of the file, and each pass copies only the len bytes that
			// were actually read.
			while (-1 != len) {
				baos.write(b, 0, len);
				len = is.read(b);
			}

			byte[] data = baos.toByteArray();
			// The decoded result goes to BitmapDrawable unchecked, even when decoding fails and
			// returns null.
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

			return new BitmapDrawable(bmp);
		}

		return null;
	}
}
