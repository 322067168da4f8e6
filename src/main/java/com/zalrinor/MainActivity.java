/*
 * Runs a self-destruct prank: the arm button starts MService, and when MService calls
 * Motion_triggered the open screen plays the chosen alert, counts down once a second on screen and
 * aloud, then plays the chosen explosion, shows the chosen images and stops the service. The
 * static settings are read at trigger time, and current links the static callback to the open
 * screen.
 */
package com.zalrinor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Launcher screen: arms the simulator by starting MService, opens the settings screen, and runs
 * the self-destruct countdown when MService reports a movement.
 */
public class MainActivity extends Activity {

	// Settings, written by myactivity2
	public static int selected_language = 0;
	public static boolean show_imageview = true;
	public static boolean show_glassbreak = true;
	public static int selected_explosion = 0;
	public static int selected_alert = 0;
	public static int timerval = 10;
	public static float selected_pitch = 1.0f;

	public static boolean motion_detected = false;

	// The open MainActivity, which Motion_triggered runs the sequence on
	private static MainActivity current = null;

	/**
	 * Indexed by selected_alert and selected_explosion; an index outside an array throws when that
	 * sound is due.
	 */
	static final int[] alert_sounds = { R.raw.alert_default, R.raw.alert_red,
			R.raw.alert_loud, R.raw.alert_siren };
	static final int[] explosion_sounds = { R.raw.explosion_conventional,
			R.raw.explosion_nuclear, R.raw.explosion_molotov };

	TextView tv_countdown;
	ImageView iv_explosion, iv_glassbreak;
	TextToSpeech tts;
	MediaPlayer player;
	int seconds_left;
	final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tv_countdown = findViewById(R.id.textView);
		iv_explosion = findViewById(R.id.imageView);
		iv_glassbreak = findViewById(R.id.imageView2);
		Button ButtonArm = findViewById(R.id.button);
		Button ButtonSettings = findViewById(R.id.button2);

		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
			}
		});

		ButtonArm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears what a finished run left, the flag and both images, before the service
				// starts again.
				motion_detected = false;
				iv_explosion.setVisibility(View.GONE);
				iv_glassbreak.setVisibility(View.GONE);
				startService(new Intent(MainActivity.this, MService.class));
			}
		});

		ButtonSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, myactivity2.class));
			}
		});

		// Registered last, once the views and speech engine exist, since Motion_triggered can
		// reach this instance from here on.
		current = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops a pending tick so none runs against the speech engine and player released below.
		handler.removeCallbacks(countdown_tick);
		tts.shutdown();
		if (player != null) {
			player.release();
		}
		if (current == this) {
			current = null;
		}
	}

	/** Called by MService on the first strong movement. */
	public static void Motion_triggered() {
		if (current != null) {
			current.self_destruct();
		}
	}

	private void self_destruct() {
		// Language 1 picks British English; any other value gives US English.
		tts.setLanguage(selected_language == 1 ? Locale.UK : Locale.US);
		tts.setPitch(selected_pitch);
		play(alert_sounds[selected_alert]);

		seconds_left = timerval;
		// A second trigger thus restarts the count from timerval instead of adding a second chain
		// of ticks.
		handler.removeCallbacks(countdown_tick);
		handler.post(countdown_tick);
	}

	// Shows and speaks the seconds left, once a second; at zero, the explosion
	private final Runnable countdown_tick = new Runnable() {
		public void run() {
			tv_countdown.setText(Integer.toString(seconds_left));
			// With timerval 3, ticks at 0, 1 and 2 s show and speak 3, 2, 1; the tick at 3 s shows
			// 0 unspoken and explodes.
			if (seconds_left > 0) {
				tts.speak(Integer.toString(seconds_left), TextToSpeech.QUEUE_FLUSH,
						null, null);
				seconds_left--;
				handler.postDelayed(this, 1000);
				return;
			}

			play(explosion_sounds[selected_explosion]);
			if (show_imageview) {
				iv_explosion.setVisibility(View.VISIBLE);
			}
			if (show_glassbreak) {
				iv_glassbreak.setVisibility(View.VISIBLE);
			}
			stopService(new Intent(MainActivity.this, MService.class));
		}
	};

	private void play(int sound) {
		// Releasing the old player first frees the alert's player when the explosion starts.
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(this, sound);
		player.start();
	}

}
