/*
 * Drives the color picker dialog under Robolectric. Each test opens it with a starting color
 * through open(), which records in selected the color the listener reports. The tests touch the
 * hue bar and the saturation/value square, type hex, click the swatch and the OK and Cancel
 * buttons. They check both the dialog's color and what the listener got, and the last test calls
 * the static hex parsing and formatting directly.
 */
package com.aldaria.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes views draw real pixels, which the screenshot in the first test
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerDialogTest {

    /**
     * Stays null unless OK reports a color, so null means the listener was never called.
     */
    private Integer selected;

    private ColorPickerDialog open(int initialColor) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPickerDialog dialog = new ColorPickerDialog(activity, initialColor, new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                selected = color;
            }
        });
        dialog.show();
        // Runs the main looper's pending work so the shown dialog is laid out and has sizes before
        // any touch.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * A press and a release at the same point and time, as a tap.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void hueAndSaturationValuePickedThenOkReturnsTheColor() throws Exception {
        ColorPickerDialog dialog = open(0xFFFF0000);
        assertEquals("#FF0000", dialog.hexEditText.getText().toString());

        // A third of the way down the hue bar is green; the top right corner is full saturation
        // and value.
        touch(dialog.hueView, 1, dialog.hueView.getHeight() / 3f);
        touch(dialog.saturationValueView, dialog.saturationValueView.getWidth(), 0);
        assertEquals("#00FF00", dialog.hexEditText.getText().toString());

        // Saves a picture of the dialog under target/ for viewing; nothing is asserted on it.
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-ColorPickerDialog.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        dialog.findViewById(IdResources.okButton).performClick();
        assertEquals(Integer.valueOf(0xFF00FF00), selected);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void initialSwatchRestoresTheInitialColorAndCancelReturnsNothing() {
        ColorPickerDialog dialog = open(0xFF0099CC);
        // Typing six digits without a # sets the color with full alpha.
        dialog.hexEditText.setText("123456");
        assertEquals(0xFF123456, dialog.color);

        // Clicking this button puts the color back to the one the dialog was opened with.
        dialog.newColorButton.performClick();
        assertEquals(0xFF0099CC, dialog.color);

        dialog.findViewById(IdResources.cancelButton).performClick();
        assertNull(selected);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void parsesAndFormatsHex() {
        assertEquals(0xFF00FF00, ColorPickerDialog.parseColor("#00FF00"));
        // Short forms are not doubled, and alpha is always opaque from three digits up.
        assertEquals(0xFF0F0000, ColorPickerDialog.parseColor("F00"));
        assertEquals(0xFF112233, ColorPickerDialog.parseColor("80112233"));
        // One or two digits are the raw value; bad input gives 0.
        assertEquals(0xFF, ColorPickerDialog.parseColor("ff"));
        assertEquals(0, ColorPickerDialog.parseColor("#GG0000"));
        assertEquals(0, ColorPickerDialog.parseColor(null));
        // Formatting drops alpha: 0x800A0BFF gives #0A0BFF.
        assertEquals("#0A0BFF", ColorPickerDialog.colorToHex(0x800A0BFF));
    }
}
