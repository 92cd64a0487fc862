/*
 * Compares two drawer widget entries by their labels, using the default Collator's locale order;
 * the labels are loaded through the package manager on each call.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the drawer's widgets by their label.
 */
public final class WidgetLabelComparator implements Comparator<Object> {

	private final PackageManager pm;
	private final Collator collator = Collator.getInstance();

	public WidgetLabelComparator(PackageManager pm) {
		this.pm = pm;
	}

	@Override
	public int compare(Object a, Object b) {
		return collator.compare(label(a), label(b));
	}

	/**
	 * Objects of any other type get an empty label, so they compare equal to each other.
	 */
	private String label(Object o) {
		if (o instanceof AppWidgetProviderInfo) {
			return ((AppWidgetProviderInfo) o).loadLabel(pm);
		} else if (o instanceof ResolveInfo) {
			return ((ResolveInfo) o).loadLabel(pm).toString();
		}
		return "";
	}
}
