/*
 * A dialog preference that lets the user pick an integer from zero up to a maximum with a seek
 * bar, with the current number shown above it. The constructor reads the default and maximum from
 * XML attributes, and the dialog view is built in code and seeded from the persisted value. Each
 * bar move updates the label and the shared progress field. Only a positive close persists that
 * value and notifies the change listener.
 */
package com.aldaria.hololauncher.view;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements
        SeekBar.OnSeekBarChangeListener {

    private Context context;

    private SeekBar seekBar;
    private TextView valueText;

    private int defaultValue;
    private int maxValue;
    private int progress = 0;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The defaultValue attribute is read as a resource id rather than a literal, and the
        // referenced string must parse as an integer or valueOf throws NumberFormatException.
        int dv = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "defaultValue",
                0);
        defaultValue = Integer.valueOf(context.getString(dv));

        // Falls back to 100 when the max attribute is absent.
        maxValue = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "max", 100);

        progress = defaultValue;
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setPadding(15, 6, 15, 6);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        valueText.setTextSize(20);
        valueText.setPadding(0, 0, 0, 6);
        l.addView(valueText, param);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        l.addView(seekBar, param);

        seekBar.setMax(maxValue);
        // The stored value is read again each time the dialog is built, so the bar opens at the
        // saved number.
        if (shouldPersist()) {
            progress = getPersistedInt(defaultValue);
        }

        seekBar.setProgress(progress);
        // Called directly so the label shows the starting number, since setProgress does not
        // notify when the value equals the bar's current progress, such as 0 on a fresh bar.
        onProgressChanged(seekBar, progress, false);

        return l;
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        seekBar.setMax(maxValue);
        seekBar.setProgress(progress);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue,
            Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        if (restorePersistedValue) {

            // When restoring, the XML default read in the constructor is used, not the passed
            // defaultValue.
            progress = shouldPersist() ? getPersistedInt(this.defaultValue)
                    : this.defaultValue;
        } else {
            progress = (Integer) defaultValue;
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // progress already holds the last bar position, set by onProgressChanged.
        int value = progress;
        if (positiveResult) {
            if (shouldPersist()) {
                persistInt(value);
            }
            callChangeListener(value);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        // Runs for every change, whether from the user or from code, so valueText must exist
        // before setProgress is called, which is why it is added first.
        valueText.setText(String.valueOf(value));
        this.progress  = value;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

}
