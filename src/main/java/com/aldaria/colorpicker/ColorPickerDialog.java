/*
 * Shows a color picker dialog with hue and saturation/value pickers, a hex field, two color
 * buttons and OK/Cancel buttons, and keeps them in step through shared state: the color int, its
 * hsv array and the ignoreTextChange flag. Listener classes in this package hold the dialog and
 * change that state directly. Picker moves rebuild color from hsv and write the hex text, typed
 * hex is parsed back into color and hsv, and OK hands color to the callback. parseColor and
 * colorToHex convert between the int and its text form.
 */
package com.aldaria.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/**
 * A simple color picker dialog.
 */
public final class ColorPickerDialog extends Dialog {

    /**
     * Default color for the dialog.
     */
    private static final int DEFAULT_COLOR = 0xFF000000;

    /**
     * Color selected listener.
     */
    OnColorSelectedListener callback;

    /**
     * Initial color.
     */
    int initialColor;

    /**
     * Current selected color.
     */
    int color;

    // Widgets
    final View container;
    final HueView hueView;
    final SaturationValueView saturationValueView;
    final EditText hexEditText;
    final ColorButton newColorButton;
    final ColorButton oldColorButton;

    // State
    float[] hsv;
    /**
     * One-shot flag: a picker listener sets it just before writing the hex field, so the watcher
     * skips parsing that one change.
     */
    boolean ignoreTextChange;

    /**
     * @param context Context to use
     * @param initialColor Color to show as selected by default
     * @param callback OnColorSelectedListener
     */
    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener callback) {
        super(context);
        // Black only holds until setColor below overwrites it.
        color = DEFAULT_COLOR;
        // Filled in place by Color.colorToHSV; the picker listeners write index 0 for hue and
        // indexes 1 and 2 for saturation and value.
        hsv = new float[]{0, 0, 0};
        ignoreTextChange = false;

        this.initialColor = initialColor;
        this.callback = callback;

        // The window feature must be requested before setContentView, and every findViewById call
        // below needs the layout to be set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutResources.dialogLayout);

        container = findViewById(IdResources.container);

        saturationValueView = (SaturationValueView) findViewById(IdResources.saturationValueView);
        hueView = (HueView) findViewById(IdResources.hueView);

        final Resources res = context.getResources();
        // One pixel size from the dimension resources goes to both pickers.
        final int dim = res.getDimensionPixelSize(DimenResources.pickerSize);
        saturationValueView.setPickerSize(dim);
        hueView.setPickerSize(dim);
        newColorButton = (ColorButton) findViewById(IdResources.newColorButton);
        oldColorButton = (ColorButton) findViewById(IdResources.oldColorButton);
        hexEditText = (EditText) findViewById(IdResources.hexEditText);

        // newColorButton keeps showing initialColor; a click on it restores that color through
        // PreviewClickListener.
        newColorButton.setColor(initialColor);

        // Runs before HexTextWatcher is attached, so the hex text written here is not parsed back.
        setColor(initialColor);

        hueView.setOnHueChangedListener(new HueChangeListener(this));
        saturationValueView.setOnSaturationValueChangedListener(new SaturationValueChangeListener(this));

        newColorButton.setOnClickListener(new PreviewClickListener(this));

        hexEditText.setSingleLine(true);
        hexEditText.addTextChangedListener(new HexTextWatcher(this));

        final Button cancelButton = (Button) findViewById(IdResources.cancelButton);

        cancelButton.setOnClickListener(new CancelClickListener(this));

        final Button okButton = (Button) findViewById(IdResources.okButton);

        okButton.setOnClickListener(new OkClickListener(this));
        okButton.requestFocus();
    }

    /**
     * @param color Sets as selected color for the dialog.
     */
    void setColor(int color) {
        this.color = color;
        // oldColorButton shows the current color; each path that changes color updates it.
        oldColorButton.setColor(this.color);
        updatePickers();
        // ignoreTextChange is not set here, so once the watcher is attached this text is parsed
        // back, giving the same RGB with alpha forced to 0xFF.
        hexEditText.setText(colorToHex(this.color));
    }

    /**
     * Updates {@link #hsv} and the pickers from {@link #color}.
     */
    final void updatePickers() {
        // Recomputes all three hsv entries from color; the hue picker and the saturation/value
        // view both receive the hue.
        Color.colorToHSV(color, hsv);
        hueView.setHue(hsv[0]);
        saturationValueView.setHue(hsv[0]);
        saturationValueView.setSaturationValue(hsv[1], hsv[2]);
    }

    /**
     * Parses color object from hex.
     *
     * @param colorString Color string
     * @return Color int object
     */
    static int parseColor(String colorString) {
        // Strip a leading '#'.
        if (colorString != null && colorString.startsWith("#")) {
            // Only one leading '#' is removed.
            colorString = colorString.substring(1);
        }

        // Stays 0, transparent black, for null, empty or '#'-only input, and whenever a substring
        // is not valid hex, because the exception is swallowed.
        int color = 0;
        if (!TextUtils.isEmpty(colorString)) {
            try {
                int len = colorString.length();
                // One or two digits are parsed as the whole int with no alpha added, so "FF"
                // yields 0x000000FF.
                if (len < 3) {
                    color = Integer.parseInt(colorString, 16);
                } else {
                    int r;
                    int g;
                    int b;

                    // Each single digit is used as the channel value without doubling, so "F80"
                    // gives r=15, g=8, b=0.
                    if (len == 3) { // RGB
                        r = Integer.parseInt(colorString.substring(0, 1), 16);
                        g = Integer.parseInt(colorString.substring(1, 2), 16);
                        b = Integer.parseInt(colorString.substring(2, 3), 16);
                    } else if (len == 4) { // ARGB
                        r = Integer.parseInt(colorString.substring(1, 2), 16);
                        g = Integer.parseInt(colorString.substring(2, 3), 16);
                        b = Integer.parseInt(colorString.substring(3, 4), 16);
                    } else if (len == 5) { // RGGBB
                        r = Integer.parseInt(colorString.substring(0, 1), 16);
                        g = Integer.parseInt(colorString.substring(1, 3), 16);
                        b = Integer.parseInt(colorString.substring(3, 5), 16);
                    } else if (len == 6) { // RRGGBB
                        r = Integer.parseInt(colorString.substring(0, 2), 16);
                        g = Integer.parseInt(colorString.substring(2, 4), 16);
                        b = Integer.parseInt(colorString.substring(4, 6), 16);
                    } else if (len == 7) { // ARRGGBB
                        r = Integer.parseInt(colorString.substring(1, 3), 16);
                        g = Integer.parseInt(colorString.substring(3, 5), 16);
                        b = Integer.parseInt(colorString.substring(5, 7), 16);
                    } else { // AARRGGBB, using the last six digits
                        r = Integer.parseInt(colorString.substring(len - 6, len - 4), 16);
                        g = Integer.parseInt(colorString.substring(len - 4, len - 2), 16);
                        b = Integer.parseInt(colorString.substring(len - 2, len), 16);
                    }
                    // Alpha is 0xFF for every input of three or more digits; any alpha in the text
                    // is dropped.
                    color = Color.argb(0xFF, r, g, b);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return color;
    }

    /**
     * Returns a true color format into a hexadecimal.
     *
     * @param color The true color value.
     */
    static String colorToHex(int color) {
        // Alpha is dropped; only the three color channels are written.
        final String red = Integer.toHexString(Color.red(color));
        final String green = Integer.toHexString(Color.green(color));
        final String blue = Integer.toHexString(Color.blue(color));
        StringBuilder builder = new StringBuilder();
        builder.append('#');
        // toHexString writes no leading zero, so values under 16 are padded: 0xFF0A00FF becomes
        // "#0A00FF".
        if (red.length() == 1) {
            builder.append('0');
        }
        builder.append(red);
        if (green.length() == 1) {
            builder.append('0');
        }
        builder.append(green);
        if (blue.length() == 1) {
            builder.append('0');
        }
        builder.append(blue);
        return builder.toString().toUpperCase();
    }
}
