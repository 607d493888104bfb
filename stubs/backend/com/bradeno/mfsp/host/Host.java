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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of starting the app under Robolectric, as a phone would: it launches the
 * launcher activity, runs the main looper, waits for the app's own threads, and brings up each
 * activity the app starts.
 */
public final class Host {

	private Host() {
	}

	/** The activities brought up since the app last started, whose timers a new start stops. */
	private static final List<Activity> started = new ArrayList<Activity>();

	/**
	 * Starts the backend stand-in and the launcher, and follows the app to the screen it settles on. As a new
	 * start of the app's process would, it first stops the timers of the screens of the run before.
	 */
	public static Activity launch() throws Exception {
		Backend.start();
		// Unlike a new process on a phone, which leaves no thread of the old one running, this
		// cancels only Timer fields declared in the classes of the activities it brought up, from
		// the activity's own class up to Activity; timers held anywhere else keep running.
		for (Activity old : started) {
			for (Class<?> c = old.getClass(); c != Activity.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (field.getType() == Timer.class) {
						field.setAccessible(true);
						Timer timer = (Timer) field.get(old);
						if (timer != null) {
							timer.cancel();
						}
					}
				}
			}
		}
		started.clear();
		return follow(bringUp(Robolectric.buildActivity(SplashActivity.class)));
	}

	/** Creates, starts and shows an activity; what it asks the network for when created comes back first. */
	private static Activity bringUp(ActivityController<? extends Activity> controller) throws InterruptedException {
		controller.create();
		// Unlike a phone, where start and resume follow create on the main thread without waiting,
		// this waits up to 50 times 20 ms for the app's own threads before starting the activity.
		for (int i = 0; i < 50 && !appThreads(new HashSet<Thread>()).isEmpty(); i++) {
			Thread.sleep(20);
		}
		Activity activity = controller.start().postCreate(null).resume().visible().get();
		started.add(activity);
		return activity;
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
			current = bringUp(Robolectric.buildActivity(cls, next));
		}
		return current;
	}

	/** Runs the main looper, including delayed tasks, until it and the app's own threads are idle. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Threads still running after three seconds are the app's long-lived ones: not waited for again.
		Set<Thread> longLived = new HashSet<Thread>();
		do {
			// Each frame, the app's threads get their reply first (a phone's network is slower than its screen):
			// the app changes some lists from its threads and lets the screen know afterwards.
			for (int frame = 0; frame < 125; frame++) {
				for (int i = 0; i < 150 && !appThreads(longLived).isEmpty(); i++) {
					Thread.sleep(20);
				}
				longLived.addAll(appThreads(longLived));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
		} while ((!appThreads(longLived).isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle())
				&& System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Set<Thread> appThreads(Set<Thread> except) {
		Set<Thread> threads = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getClass().getName().startsWith("com.bradeno.mfsp.")
					&& !t.getClass().getName().startsWith("com.bradeno.mfsp.host.") && !except.contains(t)) {
				threads.add(t);
			}
		}
		return threads;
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
