/*
 * Runs the camera preview on the layout's SurfaceView and tries to decode every preview frame with
 * ZXing until one succeeds. The surface callbacks own the camera. surfaceCreated opens it and
 * registers this activity as the preview callback. surfaceDestroyed, or a successful decode,
 * releases it through closeCamera. After the first decoded text, the decoded flag makes later
 * frames do nothing, and handleResult routes the text by the "type" extra and then finishes.
 */
package com.bradeno.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Toast;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.ScanBuyActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：decodes the camera preview frames until a code is read. Extra "type" "scanbuy" opens
 * ScanBuyActivity with the text as "code"; any other type ("paymoney") returns the text as
 * "RESULT" with RESULT_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Null whenever the camera is closed, so closeCamera can run more than once without harm.
	 */
	private Camera camera;
	/**
	 * Copied from the camera parameters in surfaceCreated; onPreviewFrame needs these to read the
	 * frame bytes.
	 */
	private int previewWidth;
	private int previewHeight;
	/**
	 * Frames that are already queued can still arrive after a success; this flag stops them from
	 * calling handleResult a second time.
	 */
	private boolean decoded = false;
	/**
	 * One reader serves every frame; decodeWithState keeps hints between calls, and reset clears
	 * them.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);

		SurfaceView previewView = (SurfaceView) findViewById(R.id.preview_view);
		previewView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			// Only the shown preview is rotated. The frame bytes keep the camera's own
			// orientation, which is why the luminance source uses the unrotated width and height.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// Any failure while opening or starting releases a partly opened camera before the
			// screen closes.
			closeCamera();
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before stopping, so no frame is delivered to a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (decoded || data == null) {
			return;
		}
		// The Y plane of the NV21 frame is used as the luminance source.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
				0, 0, previewWidth, previewHeight, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			// Throws ReaderException for a frame without a readable code; the catch ignores it and
			// the next frame is tried.
			Result result = reader.decodeWithState(bitmap);
			decoded = true;
			handleResult(result.getText());
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Runs after both success and failure, so state left by one frame does not affect the
			// next.
			reader.reset();
		}
	}

	private void handleResult(String text) {
		// The camera is freed before the next screen starts.
		closeCamera();
		if ("scanbuy".equals(getIntent().getStringExtra("type"))) {
			Intent intent = new Intent(this, ScanBuyActivity.class);
			intent.putExtra("code", text);
			startActivity(intent);
		} else {
			// Any other type, including a missing one, sends the text back to the caller.
			Intent data = new Intent();
			data.putExtra("RESULT", text);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
