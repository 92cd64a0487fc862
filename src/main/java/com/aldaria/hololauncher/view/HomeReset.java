/*
 * Declares an activity with no behaviour beyond Activity's defaults.
 */
package com.aldaria.hololauncher.view;

import android.app.Activity;

public class HomeReset extends Activity {
}
