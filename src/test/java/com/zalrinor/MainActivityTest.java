/*
 * Robolectric tests of the launcher screen: the launcher intent resolves to it and its settings
 * button opens myactivity2; arming starts MService, whose sensor listener starts the countdown
 * once on a strong reading; and a direct Motion_triggered run uses the chosen language, sounds and
 * images, then stops the service. Countdown time moves only when the main looper is idled, while
 * Thread.sleep adds real time between readings.
 */
package com.zalrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ResolveInfo launcher;
	private MainActivity activity;

	@Before
	public void openLauncher() {
		// The device's media decoder, stood in for by the test: it knows each of the app's sounds
		for (int[] sounds : new int[][] { MainActivity.alert_sounds, MainActivity.explosion_sounds }) {
			for (int sound : sounds) {
				// Each clip gets a 500 ms length and no preparation delay, so MediaPlayer.create
				// can open and start it under the shadow.
				ShadowMediaPlayer.addMediaInfo(source(sound), new ShadowMediaPlayer.MediaInfo(500, 0));
			}
		}
		// Settings are static and outlive each test, and the tick counts below assume 10.
		MainActivity.timerval = 10;

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.zalrinor");
		launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0);
		// setup() runs onCreate, which makes this activity the one Motion_triggered reaches.
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private static DataSource source(int sound) {
		return DataSource.toDataSource("android.resource://com.zalrinor/" + sound);
	}

	private String countdown() {
		return activity.tv_countdown.getText().toString();
	}

	@Test
	public void launcherOpensMainActivityWhoseSettingsButtonOpensSettings() {
		assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
		activity.findViewById(R.id.button2).performClick();

		assertEquals(new ComponentName(activity, myactivity2.class),
				shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void armedServiceStartsCountdownOnceOnStrongMovement() throws Exception {
		SensorManager sensors = activity.getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// rest is gravity alone on z; shake adds 12 on x, which the test expects the service to
		// treat as strong.
		SensorEvent rest = reading(0, 0, SensorManager.GRAVITY_EARTH);
		SensorEvent shake = reading(12, 0, SensorManager.GRAVITY_EARTH);

		MainActivity.motion_detected = true;
		activity.iv_explosion.setVisibility(View.VISIBLE);
		activity.iv_glassbreak.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.button).performClick();
		assertFalse(MainActivity.motion_detected);
		assertEquals(View.GONE, activity.iv_explosion.getVisibility());
		assertEquals(View.GONE, activity.iv_glassbreak.getVisibility());
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(MService.class.getName(), started.getComponent().getClassName());
		// Starting a service is only recorded here, so it is built and created by hand to attach
		// its listener.
		Robolectric.buildService(MService.class, started).create();
		Thread.sleep(150);

		shadowOf(sensors).sendSensorEventToListeners(rest);
		assertFalse(MainActivity.motion_detected);

		shadowOf(sensors).sendSensorEventToListeners(shake);
		// Runs the first tick, which the trigger posted to the main looper, so the text reads 10.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainActivity.motion_detected);
		assertEquals("10", countdown());
		// Ticks at 1, 2 and 3 s of looper time show 9, 8 and 7; the next is due at 4 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals("7", countdown());

		// A second strong reading is accepted but doesn't start the countdown again; another one
		// within 100 ms of it is dropped
		Thread.sleep(150);
		shadowOf(sensors).sendSensorEventToListeners(shake);
		// Cleared between the two readings, so it stays false only if the quick follow-up is
		// dropped.
		MainActivity.motion_detected = false;
		shadowOf(sensors).sendSensorEventToListeners(shake);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MainActivity.motion_detected);
		assertEquals("7", countdown());
	}

	private static SensorEvent reading(float x, float y, float z) {
		return SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).build();
	}

	@Test
	public void countdownSpeaksThenExplodesWithChosenSettings() {
		MainActivity.selected_language = 1;
		MainActivity.selected_alert = 2;
		MainActivity.selected_explosion = 1;
		MainActivity.show_imageview = false;
		MainActivity.show_glassbreak = true;

		MainActivity.Motion_triggered();
		// Runs the first tick, speaking 10; the alert already started inside Motion_triggered,
		// with index 2 giving alert_loud.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Locale.UK, shadowOf(activity.tts).getCurrentLanguage());
		assertEquals("10", shadowOf(activity.tts).getLastSpokenText());
		assertEquals(source(R.raw.alert_loud), shadowOf(activity.player).getDataSource());
		assertTrue(activity.player.isPlaying());

		// By 9.5 s the ticks at 1 to 9 s have spoken 9 down to 1, leaving the explosion tick due
		// at 10 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
		assertEquals("1", shadowOf(activity.tts).getLastSpokenText());
		assertEquals(View.GONE, activity.iv_glassbreak.getVisibility());

		// At 10.5 s the explosion tick plays index 1, explosion_nuclear, and show_imageview false
		// keeps that image hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(source(R.raw.explosion_nuclear), shadowOf(activity.player).getDataSource());
		assertTrue(activity.player.isPlaying());
		assertEquals(View.GONE, activity.iv_explosion.getVisibility());
		assertEquals(View.VISIBLE, activity.iv_glassbreak.getVisibility());
		assertEquals(MService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
	}
}
