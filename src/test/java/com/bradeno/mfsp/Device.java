/*
 * Fakes the phone's side of the app for Robolectric tests. Two read-only content providers build
 * their rows from two static lists, and an accelerometer is registered to receive made-up
 * readings. setUp must run before each test: it empties both lists and registers the providers and
 * the sensor. contact then fills the phone book, and receiveSms puts the backend's latest message
 * at the front of the inbox. Because the lists are static, every provider instance reads the same
 * data, and entries would carry over between tests if setUp did not clear them.
 */
package com.bradeno.mfsp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Context;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The phone's own data for the tests: its SMS inbox and its phone book, as content providers; its shake. */
final class Device {

	/**
	 * Inbox message bodies, newest at index 0; SmsInbox reads this list afresh on every query.
	 */
	private static final List<String> sms = new ArrayList<String>();
	/**
	 * Phone-book rows as {id, name, number}, in the order they were added; PhoneBook reads this
	 * list afresh on every query.
	 */
	private static final List<Object[]> contacts = new ArrayList<Object[]>();

	private Device() {
	}

	/** An empty inbox and phone book, registered for the app to read, and the accelerometer. */
	static void setUp() {
		// Both static lists are cleared because they outlive a single test; without this, a test
		// would see messages and contacts left by earlier ones.
		sms.clear();
		contacts.clear();
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Adds an accelerometer to the shadow sensor manager so the app finds one to register a
		// listener on.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The last SMS the backend stand-in sent to the mobile arrives in the inbox. */
	static void receiveSms(String mobile) throws Exception {
		// The message is inserted at index 0 so the inbox cursor lists it first.
		sms.add(0, Backend.lastSms(mobile));
		// The observer argument is null, so the change is not skipped for any observer; every
		// content observer on the inbox URI is told to re-query.
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
	}

	/** Adds a contact with one phone number to the phone book. */
	static void contact(long id, String name, String number) {
		// The id is boxed as a Long, and PhoneBook compares its string form, so id 7 matches the
		// selection argument "7".
		contacts.add(new Object[] { id, name, number });
	}

	/** Shakes the phone: two accelerometer readings far apart, a tenth of a second from each other. */
	static void shake() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// This is a new sensor instance, not the one registered in setUp; the events only carry
		// its type.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// First reading: gravity alone, along z.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0f, 0f, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		// Advances the main looper's clock by 100 ms and runs whatever is due; the real sleep that
		// follows also lets wall time pass, so the two events are about 100 ms apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(100);
		// Second reading: large on x and y, with z reversed, so it differs strongly from the first
		// on every axis.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 30f, 30f, -9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		// Lets the app's reaction to the two events run before the test checks it.
		Host.settle();
	}

	/** content://sms/inbox, newest first. */
	public static class SmsInbox extends Provider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The columns are _id, address, body and date; projection, selection and sort order
			// are ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "address", "body", "date" });
			for (int i = 0; i < sms.size(); i++) {
				// Ids count down from the list size, so the newest row has the largest id; with
				// three messages the rows get ids 3, 2, 1. Every row has the same sender address
				// and the current time as its date.
				cursor.addRow(new Object[] { sms.size() - i, "10690000", sms.get(i), System.currentTimeMillis() });
			}
			return cursor;
		}
	}

	/** The phone numbers of the contacts; a selection argument, where given, picks one contact id. */
	public static class PhoneBook extends Provider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Phone._ID and Phone.CONTACT_ID both get the contact's id, so each contact yields
			// exactly one number row.
			MatrixCursor cursor = new MatrixCursor(new String[] { Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME,
					Phone.NUMBER });
			for (Object[] contact : contacts) {
				// With no selection arguments every contact is returned; otherwise only args[0] is
				// compared with the id, and the selection text itself is ignored. No match gives
				// an empty cursor.
				if (args == null || args.length == 0 || String.valueOf(contact[0]).equals(args[0])) {
					cursor.addRow(new Object[] { contact[0], contact[0], contact[1], contact[2] });
				}
			}
			return cursor;
		}
	}

	/** A read-only provider. */
	abstract static class Provider extends ContentProvider {
		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded so queries reach it.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Every write is a no-op: insert returns null, and delete and update report 0 rows, so
		 * nothing the app writes changes the two lists.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
