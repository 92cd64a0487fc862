/*
 * A prompt screen with two buttons. Cancel just closes it, while start notifies the settings,
 * opens AppWallActivity and then closes this screen.
 */
package com.android.adxmi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.aldaria.launcher.R;

public class FreePlus extends Activity implements OnClickListener {
	private Button cancelButton;
	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_plus);

		/**
		 * Buttons
		 */
		startButton = (Button) findViewById(R.id.icon);
		startButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		if (view.equals(cancelButton)) {
			finish();
		}

		if (view.equals(startButton)) {
			// The settings call comes before the launch attempt, so it happens even if the launch
			// fails.
			AppContext.getInstance().settings.onFreePlusStart();
			// Any exception from starting the app wall is swallowed, and the screen finishes
			// either way.
			try {
				Intent intent = new Intent();
				intent.setClass(this, AppWallActivity.class);
				startActivity(intent);
			} catch (Exception ex) {
			}
			finish();
		}
	}
}
