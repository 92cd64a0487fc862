/*
 * A dialog preference that picks a grid size with two seek bars, one for rows and one for columns,
 * both covering minValue to maxValue. Each bar's progress is offset by minValue, so progress 0
 * means minValue. A confirmed choice is stored as two ints under key_rows and key_columns, and
 * also as the string "R x C" under the preference key.
 */
package com.aldaria.hololauncher.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

public class GridPickerPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	private int rowsValue = 0;
	private int columnsValue = 0;
	private int maxValue = 0;
	private int minValue = 0;
	private String defaultValue;

	private SeekBar rowsSeekBar;

	private SeekBar columnsSeekBar;

	private TextView rowsDesc;

	private TextView columnsDesc;

	public GridPickerPreference(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		// The default must be a string resource in "R x C" form. The minimum comes from the
		// android:text attribute; if reading it fails, the minimum stays 0.
		defaultValue = ctx.getString(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", 
				"defaultValue", 0));
		parseDefaultValue();
		maxValue = Integer.valueOf(ctx.getString(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", 
				"max", 100)));
		try {
			minValue = Integer.valueOf(ctx.getString(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", 
					"text", 0)));
		} catch (Exception e) {
		}
		setDialogLayoutResource(R.layout.gridpicker_preference);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		rowsDesc = (TextView) view.findViewById(R.id.desc_rows);
		columnsDesc = (TextView) view.findViewById(R.id.desc_columns);
		rowsSeekBar = (SeekBar) view.findViewById(R.id.seekbar_rows);
		columnsSeekBar = (SeekBar) view.findViewById(R.id.seekbar_columns);
		rowsSeekBar.setOnSeekBarChangeListener(this);
		// Both bars run from 0 to max minus min. For example, min 3 and max 10 give progress 0 to
		// 7, and progress 2 shows 5.
		rowsSeekBar.setMax(maxValue - minValue);
		columnsSeekBar.setOnSeekBarChangeListener(this);
		columnsSeekBar.setMax(maxValue - minValue);
		rowsSeekBar.setProgress(rowsValue - minValue);
		// The labels are filled directly, so they show even when setProgress leaves the progress
		// unchanged and fires no callback.
		onProgressChanged(rowsSeekBar, rowsValue - minValue, true);
		columnsSeekBar.setProgress(columnsValue - minValue);
		onProgressChanged(columnsSeekBar, columnsValue - minValue, true);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		super.onSetInitialValue(restorePersistedValue, defaultValue);
		if (restorePersistedValue) {
			if (shouldPersist()) {
				// If no value has been stored yet, both dimensions fall back to minValue.
				rowsValue = getSharedPreferences()
						.getInt(getKey()+"_rows", minValue);
				columnsValue = getSharedPreferences()
						.getInt(getKey()+"_columns", minValue);
			}
		} else {
			parseDefaultValue();
		}
	}
	
	private void parseDefaultValue() {
		// "4 x 5" splits on 'x' into "4 " and " 5", and trim strips the spaces before parsing.
		String[] values = defaultValue.split("x");
		rowsValue = Integer.valueOf(values[0].trim());
		columnsValue = Integer.valueOf(values[1].trim());
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// Adding minValue turns bar progress back into real counts.
			int rows = rowsSeekBar.getProgress() + minValue;
			int columns = columnsSeekBar.getProgress() + minValue;
			String newValue = rows + " x " + columns;
			// Nothing is saved unless persistence is on and the change listener accepts the new
			// value. The ints are committed first, then the string is persisted.
			if (shouldPersist() && callChangeListener(newValue)) {
				SharedPreferences.Editor editor = getEditor();
				editor.putInt(getKey()+"_rows", rows);
				editor.putInt(getKey()+"_columns", columns);
				editor.commit();
				persistString(newValue);
			}
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (rowsSeekBar == seekBar)
			rowsDesc.setText(getContext().getString(R.string.grid_rows) + " " + (progress + minValue));
		else
			columnsDesc.setText(getContext().getString(R.string.grid_columns) + " " + (progress + minValue));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
