/*
 * Holds the drawer's view of one widget. onFinishInflate finds the preview, name and size views,
 * which the other methods need, so it must run first. applyFromWidgetInfo fills the texts and tags
 * the view with its info, and applyPreview later sets the image once one has been made for the
 * room getPreviewSize reports.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

/**
 * A widget of the drawer: its preview over its name and size in cells.
 */
public class PagedViewWidget extends LinearLayout {
	private ImageView preview;
	private TextView name;
	private TextView dims;

	public PagedViewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		preview = (ImageView) findViewById(R.id.widget_preview);
		name = (TextView) findViewById(R.id.widget_name);
		dims = (TextView) findViewById(R.id.widget_dims);
	}

	void applyFromWidgetInfo(AppWidgetProviderInfo info, int spanX, int spanY, int textColor) {
		// Cleared so a view that showed another widget keeps no old preview until applyPreview
		// runs.
		preview.setImageDrawable(null);
		name.setText(info.loadLabel(getContext().getPackageManager()));
		name.setTextColor(textColor);
		dims.setText(getContext().getString(R.string.widget_dims_format, spanX, spanY));
		dims.setTextColor(textColor);
		setTag(info);
	}

	/** The room for the preview: the widget's size less its label, or 0 before layout. */
	int[] getPreviewSize() {
		// Padding is taken off so the image is made for the room inside the view's padding.
		return new int[] { preview.getWidth() - preview.getPaddingLeft() - preview.getPaddingRight(),
				preview.getHeight() - preview.getPaddingTop() - preview.getPaddingBottom() };
	}

	void applyPreview(PreviewDrawable drawable, int maxWidth) {
		preview.setMaxWidth(maxWidth);
		preview.setImageDrawable(drawable);
	}
}
