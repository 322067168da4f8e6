/*
 * Settings screen that shows and edits the app-wide static fields of MainActivity. onCreate first
 * copies those fields into the checkboxes, radio buttons, seek bars and labels, then attaches
 * listeners that write each user change straight back into the same fields, so there is no
 * separate save step and MainActivity sees new values at once. Two buttons leave the screen: one
 * shares a store link through a chooser, the other opens that link for viewing.
 */
package com.zalrinor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class myactivity2 extends Activity {
	private RadioGroup rg = null;
	private RadioGroup rg2 = null;
	private RadioGroup rg3 = null;

	TextView tv1, tv2;
	
	Button ButtonRate, ButtonShare;
	SeekBar pitchSeekBar, timerSeekBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity2);

		CheckBox chkBox1 = findViewById(R.id.checkBox);
		CheckBox chkBox2 = findViewById(R.id.checkBox2);

		// Find the RadioButton
		rg = findViewById(R.id.radioGroup);
		RadioButton rb1 = findViewById(R.id.radioButton);
		RadioButton rb2 = findViewById(R.id.radioButton2);

		rg2 = findViewById(R.id.radioGroup2);
		RadioButton rb3 = findViewById(R.id.radioButton3);
		RadioButton rb4 = findViewById(R.id.radioButton4);
		RadioButton rb5 = findViewById(R.id.radioButton5);

		rg3 = findViewById(R.id.radioGroup3);
		RadioButton rb6 = findViewById(R.id.radioButton6);
		RadioButton rb7 = findViewById(R.id.radioButton7);
		RadioButton rb8 = findViewById(R.id.radioButton8);
		RadioButton rb9 = findViewById(R.id.radioButton9);

		ButtonShare = findViewById(R.id.button2);
		ButtonRate = findViewById(R.id.button);

		// -----------------------------------------

		if (MainActivity.selected_language == 0) {
			rb1.setChecked(true);
			rb2.setChecked(false);
		} else if (MainActivity.selected_language == 1) {
			rb1.setChecked(false);
			rb2.setChecked(true);
		}
		// -----------------------------------------
		if (MainActivity.show_imageview == true) {
			chkBox1.setChecked(true);
		} else {
			chkBox1.setChecked(false);
		}

		if (MainActivity.show_glassbreak == true) {
			chkBox2.setChecked(true);
		} else {
			chkBox2.setChecked(false);
		}

		// Explosion index 0, 1 or 2 maps to rb3, rb4 or rb5; other values check none of them here.
		if (MainActivity.selected_explosion == 0) {
			rb3.setChecked(true);
			rb4.setChecked(false);
			rb5.setChecked(false);
		} else if (MainActivity.selected_explosion == 1) {
			rb3.setChecked(false);
			rb4.setChecked(true);
			rb5.setChecked(false);
		} else if (MainActivity.selected_explosion == 2) {
			rb3.setChecked(false);
			rb4.setChecked(false);
			rb5.setChecked(true);
		}

		// -----------------------------------------

		if (MainActivity.selected_alert == 0) {
			rb6.setChecked(true);
			rb7.setChecked(false);
			rb8.setChecked(false);
			rb9.setChecked(false);
		} else if (MainActivity.selected_alert == 1) {
			rb6.setChecked(false);
			rb7.setChecked(true);
			rb8.setChecked(false);
			rb9.setChecked(false);
		} else if (MainActivity.selected_alert == 2) {
			rb6.setChecked(false);
			rb7.setChecked(false);
			rb8.setChecked(true);
			rb9.setChecked(false);
		}

		if (MainActivity.selected_alert == 3) {
			rb6.setChecked(false);
			rb7.setChecked(false);
			rb8.setChecked(false);
			rb9.setChecked(true);
		}

		// -----------------------------------------
		// One listener for all radio buttons, told apart by their label
		View.OnClickListener radio_listener = new View.OnClickListener() {
			public void onClick(View v) {
				RadioButton rb = (RadioButton) v;

				// Matching is on the exact visible text, so these strings must equal the layout
				// labels; a renamed or translated label matches no branch and the click changes no
				// setting. Each label maps to the same index that the checks above use to pick the
				// checked button.
				if (rb.getText().equals("English (US)")) {
					MainActivity.selected_language = 0;
				} else if (rb.getText().equals("English (UK)")) {
					MainActivity.selected_language = 1;
				} else if (rb.getText().equals("Conventional Explosion")) {
					MainActivity.selected_explosion = 0;
				} else if (rb.getText().equals("Nuclear Explosion")) {
					MainActivity.selected_explosion = 1;
				} else if (rb.getText().equals("Molotov Explosion")) {
					MainActivity.selected_explosion = 2;
				} else if (rb.getText().equals("Default Alert")) {
					MainActivity.selected_alert = 0;
				} else if (rb.getText().equals("Red Alert")) {
					MainActivity.selected_alert = 1;
				} else if (rb.getText().equals("Loud Alert")) {
					MainActivity.selected_alert = 2;
				} else if (rb.getText().equals("Air raid siren Alert")) {
					MainActivity.selected_alert = 3;
				}

			}
		};
		rb1.setOnClickListener(radio_listener);
		rb2.setOnClickListener(radio_listener);
		rb3.setOnClickListener(radio_listener);
		rb4.setOnClickListener(radio_listener);
		rb5.setOnClickListener(radio_listener);
		rb6.setOnClickListener(radio_listener);
		rb7.setOnClickListener(radio_listener);
		rb8.setOnClickListener(radio_listener);
		rb9.setOnClickListener(radio_listener);
		// ------------------------------------------

		timerSeekBar = findViewById(R.id.seekBar2);
		pitchSeekBar = findViewById(R.id.seekBar);

		// The timer bar is offset by 10, so progress 0 means 10 and a timerval of 25 shows as
		// progress 15; the listener below adds the 10 back. These setProgress calls run before any
		// listener is attached, so this initial sync writes nothing back to MainActivity.
		timerSeekBar
				.setProgress((MainActivity.timerval - 10));
		// Pitch is kept as tenths on the bar: 1.5 becomes progress 15, and the stored 0.01 becomes
		// (int) 0.1 = 0. The cast truncates, so a pitch of 1.57 would show as 15.
		pitchSeekBar.setProgress((int) (MainActivity.selected_pitch * 10));
		tv1 = findViewById(R.id.textView4);
		tv2 = findViewById(R.id.textView9);
		tv2.setText(Integer.toString(MainActivity.timerval));

		// Same display rule as the pitch listener below, applied to the starting value.
		if (MainActivity.selected_pitch == 0.01f) {
			tv1.setText("0.0");
		} else {
			tv1.setText(Float.toString(MainActivity.selected_pitch));
		}
		// ------------------------------------------
		// perform click event handler
		chkBox1.setOnClickListener(new View.OnClickListener() {
			// onClick runs after the box has toggled, so isChecked already reports the new state
			// that gets stored.
			public void onClick(View v) {
				// is the image view box checked?
				if (((CheckBox) v).isChecked()) {
					MainActivity.show_imageview = true;
				} else {
					MainActivity.show_imageview = false;
				}
			}
		});

		chkBox2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// is the glass break box checked?
				if (((CheckBox) v).isChecked()) {
					MainActivity.show_glassbreak = true;
				} else {
					MainActivity.show_glassbreak = false;
				}
			}
		});

		// --------------------------------------------------

		pitchSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// a pitch of zero is stored as 0.01 but shown as 0.0
						float tempVal = (float) progress / 10;
						// Example: progress 7 gives 0.7 and is stored as is; progress 0 gives 0.0
						// and is replaced by 0.01 before being stored.
						if (tempVal == 0) {
							tempVal = 0.01f;
						}
						MainActivity.selected_pitch = tempVal;

						if (MainActivity.selected_pitch == 0.01f) {
							tv1.setText("0.0");
						} else {
							// For any nonzero progress this equals selected_pitch, so the label
							// and the stored value stay in step.
							tv1.setText(Float.toString((float) progress / 10));
						}

					}
				});
		// --------------------------------------------------

		timerSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Progress 0 stores 10 and progress 20 stores 30, the inverse of the
						// offset used when the bar was filled.
						MainActivity.timerval = progress + 10;
						tv2.setText(Integer.toString(progress + 10));
					}
				});

		// --------------------------------------------------
		// Click event handler
		ButtonShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// ACTION_SEND with text/plain carries the subject and the link as text; wrapping
				// it in createChooser makes the system ask which app to use each time instead of
				// reusing a default.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "https://play.google.com/store/apps/details?id=com.zalrinor";
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Self-Destruction Simulator");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));

			}
		});

		// Click event handler
		ButtonRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_VIEW on an https link opens it in an app that handles such links; if no
				// app can, startActivity throws ActivityNotFoundException.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.zalrinor"));
				startActivity(i);
			}
		});
		// --------------------------------------------------

	}

}
