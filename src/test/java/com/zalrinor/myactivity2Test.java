/*
 * Robolectric tests of the settings screen: opening it must show the static settings held in
 * MainActivity, clicks and slider moves must write them back, and share and rate must send out the
 * store link. @Before gives every setting but show_glassbreak a non-default value, so passing
 * checks show the screen read the fields rather than its own defaults.
 */
package com.zalrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class myactivity2Test {

	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.zalrinor";

	@Before
	public void storeSettings() {
		MainActivity.selected_language = 1;
		MainActivity.show_imageview = false;
		MainActivity.show_glassbreak = true;
		MainActivity.selected_explosion = 2;
		MainActivity.selected_alert = 3;
		MainActivity.timerval = 25;
		MainActivity.selected_pitch = 0.01f;
	}

	private static myactivity2 open() {
		return Robolectric.buildActivity(myactivity2.class).setup().get();
	}

	private static boolean checked(myactivity2 screen, int id) {
		return ((CompoundButton) screen.findViewById(id)).isChecked();
	}

	private static String text(myactivity2 screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void openingShowsCurrentSettings() {
		myactivity2 screen = open();

		assertFalse(checked(screen, R.id.radioButton));
		// Language 1 checks the second radio button.
		assertTrue(checked(screen, R.id.radioButton2));
		assertFalse(checked(screen, R.id.checkBox));
		assertTrue(checked(screen, R.id.checkBox2));
		assertFalse(checked(screen, R.id.radioButton3));
		// Explosion 2 checks radioButton5; alert 3 checks radioButton9.
		assertTrue(checked(screen, R.id.radioButton5));
		assertFalse(checked(screen, R.id.radioButton6));
		assertTrue(checked(screen, R.id.radioButton9));
		// Pitch 0.01 puts the pitch slider at 0, and its label reads 0.0.
		assertEquals(0, ((SeekBar) screen.findViewById(R.id.seekBar)).getProgress());
		assertEquals("0.0", text(screen, R.id.textView4));
		// The time slider holds timerval minus 10, so 25 gives 15, while its label shows the
		// seconds.
		assertEquals(15, ((SeekBar) screen.findViewById(R.id.seekBar2)).getProgress());
		assertEquals("25", text(screen, R.id.textView9));
	}

	@Test
	public void clicksAndSlidersWriteSettings() {
		// Starting away from 0 makes setProgress(0) below a real change; a SeekBar set to its
		// current value calls no listener.
		MainActivity.selected_pitch = 1.5f;
		myactivity2 screen = open();
		assertEquals("1.5", text(screen, R.id.textView4));

		screen.findViewById(R.id.radioButton).performClick();
		screen.findViewById(R.id.radioButton4).performClick();
		screen.findViewById(R.id.radioButton7).performClick();
		// Each click toggles its box: checkBox from off to on, checkBox2 from on to off.
		screen.findViewById(R.id.checkBox).performClick();
		screen.findViewById(R.id.checkBox2).performClick();
		((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(0);
		((SeekBar) screen.findViewById(R.id.seekBar2)).setProgress(5);

		assertEquals(0, MainActivity.selected_language);
		assertEquals(1, MainActivity.selected_explosion);
		assertEquals(1, MainActivity.selected_alert);
		assertTrue(MainActivity.show_imageview);
		assertFalse(MainActivity.show_glassbreak);
		// Slider 0 writes 0.01 rather than 0, the value that opening showed as 0.0.
		assertEquals(0.01f, MainActivity.selected_pitch, 0f);
		assertEquals("0.0", text(screen, R.id.textView4));
		// Progress 5 gives 5 + 10 = 15 seconds.
		assertEquals(15, MainActivity.timerval);
		assertEquals("15", text(screen, R.id.textView9));
	}

	@Test
	public void shareAndRateOpenTheStoreLink() {
		myactivity2 screen = open();

		// Share starts a chooser; the plain-text send intent sits in its EXTRA_INTENT.
		screen.findViewById(R.id.button2).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

		// Rate opens the same link with a view intent.
		screen.findViewById(R.id.button).performClick();
		Intent rate = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(STORE_LINK), rate.getData());
	}
}
