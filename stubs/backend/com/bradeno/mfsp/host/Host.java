package com.bradeno.mfsp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.mfsp.SplashActivity;
import com.bradeno.mfsp.backend.Backend;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app under Robolectric, as a phone would: it launches the
 * launcher activity, runs the main looper, waits for the app's own threads, and brings up each
 * activity the app starts.
 */
public final class Host {

	private Host() {
	}

	/** Starts the backend stand-in and the launcher, and follows the app to the screen it settles on. */
	public static Activity launch() throws Exception {
		Backend.start();
		return follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}

	/**
	 * Lets the app run until it is idle, bringing up every activity it starts; returns the last one
	 * brought up (or current if none).
	 */
	public static Activity follow(Activity current) throws Exception {
		for (int round = 0; round < 50; round++) {
			settle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				return current;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(cls, next).setup().get();
		}
		return current;
	}

	/** Runs the main looper, including delayed tasks, until it and the app's own threads are idle. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		do {
			// The app's threads get their reply before the main looper runs on (a phone's network is slower than
			// its screen): the app changes some lists from its threads and lets the screen know afterwards.
			for (int i = 0; i < 50 && appThreadsAlive(); i++) {
				Thread.sleep(20);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		} while ((appThreadsAlive() || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean appThreadsAlive() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getClass().getName().startsWith("com.bradeno.mfsp.")
					&& !t.getClass().getName().startsWith("com.bradeno.mfsp.host.")) {
				return true;
			}
		}
		return false;
	}

	/** The visible text of a view tree: texts, and the hints of empty fields, one a line. */
	public static String visibleText(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
				text = "[" + ((EditText) view).getHint() + "]";
			}
			if (text.length() > 0) {
				out.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
