/*
 * A home-screen search bar that must be inflated inside the Launcher activity. onFinishInflate can
 * apply the ICS frame, swaps the search icon for the global search provider's toolbar icon unless
 * the default is kept, and shows a voice icon or hides the voice button when nothing handles web
 * search. Long presses on either button are passed to the widget's own long-click listener, with
 * the widget as the view. A touch-down anywhere enables the launcher's app flag.
 */
package com.aldaria.hololauncher.view;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.launcher2.HolographicLinearLayout;
import com.android.launcher2.Launcher;
import com.aldaria.hololauncher.LauncherUtils;
import com.aldaria.hololauncher.hd.R;

public class SearchWidget extends FrameLayout implements View.OnLongClickListener {

	private OnLongClickListener listener;
	private RelativeLayout searchFrame;
	private ImageView searchButton;
	private ImageView voiceButton;
	private HolographicLinearLayout searchButtonContainer;
	private HolographicLinearLayout voiceButtonContainer;
	private Launcher launcher;

	public SearchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is cast to Launcher, so inflating with any other context throws
		// ClassCastException.
		launcher = (Launcher) context;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		searchFrame = (RelativeLayout) findViewById(R.id.sw_search_frame);
		searchButton = (ImageView) findViewById(R.id.sw_search_button);
		voiceButton = (ImageView) findViewById(R.id.sw_voice_button);
		searchButtonContainer = (HolographicLinearLayout) findViewById(R.id.sw_search_button_container);
		voiceButtonContainer = (HolographicLinearLayout) findViewById(R.id.sw_voice_button_container);
		if (launcher.themeSettings.icsSearchFrame) {
			searchFrame.setBackgroundResource(R.drawable.search_frame_ics);
		}
		// Setup the search button
		if (!launcher.keepDefaultSearchIcon) {
			SearchManager searchManager =
				(SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
			ComponentName globalSearchActivity =
				searchManager.getGlobalSearchActivity();
			if (globalSearchActivity != null) {
				// Try to get the Search provider's icon
				Drawable icon = Launcher.getExternalToolbarIcon(launcher, globalSearchActivity, "com.android.launcher.toolbar_search_icon");
				if (icon == null) {
					icon = Launcher.getExternalToolbarIcon(launcher, globalSearchActivity, "com.android.launcher.toolbar_icon");
				}
				if (icon != null) {
					searchButton.setImageDrawable(icon);
				}
			}
		}

		Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
		// If no activity resolves for web search, both the voice button and its container are
		// hidden.
		ComponentName activity = intent.resolveActivity(launcher.getPackageManager());
		if (activity != null) {
			Drawable icon = Launcher.getExternalToolbarIcon(launcher, activity, "com.android.launcher.toolbar_voice_search_icon");
			if (icon != null) {
				voiceButton.setImageDrawable(icon);
			}
		} else {
			voiceButtonContainer.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
		}
	}

	public boolean onLongClick(View v) {
		// Passes the widget itself, not the child button, so the listener sees one source for the
		// whole search bar.
		return listener.onLongClick(this);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
		this.listener = l;
		// The containers are found in onFinishInflate, so this must run after inflation. Until it
		// runs, listener is never used, because the containers only get this callback here.
		searchButtonContainer.setOnLongClickListener(this);
		voiceButtonContainer.setOnLongClickListener(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN sets the flag. The event still goes to super, so this does not change
		// which view handles the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			LauncherUtils.enableAppFlag(getContext());
		return super.onInterceptTouchEvent(ev);
	}
	
}
