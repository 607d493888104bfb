package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void seed() throws Exception {
		Backend.start();
		Backend.reset();
	}

	@Test
	public void passwordLoginOpensMainScreen() throws Exception {
		Activity screen = Ui.login("13800000001", "123456");

		assertTrue(screen.getClass().getName(), screen instanceof MainActivity);
		assertEquals("1001", AppConstants.session.getUserId());
	}
}
