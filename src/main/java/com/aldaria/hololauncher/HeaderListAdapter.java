/*
 * Turns preference headers into list rows of two kinds: the header with id about_category becomes
 * a non-clickable separator, and every other header becomes an icon, title and optional summary
 * row. getView builds each kind's view once, keeps its child views in a HeaderViewHolder tag and
 * refills them on reuse. The view-type methods tell the list which kind each position holds, so a
 * recycled row is only reused for the same kind.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.preference.PreferenceActivity;
import android.preference.PreferenceActivity.Header;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

import java.util.List;

final class HeaderListAdapter extends ArrayAdapter<PreferenceActivity.Header> {
	private LayoutInflater inflater;
	private boolean showPlusSuffix = false;

	// Type 0 is the category separator, type 1 a regular header
	private static int getHeaderType(Header header) {
		int h = 1;
		if (header.id == R.id.about_category)
			h = 0;
		return h;
	}

	@Override
	public final int getItemViewType(int position) {
		Header h = getItem(position);
		return getHeaderType(h);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final boolean isEnabled(int position) {
		return getItemViewType(position) != 0;
	}

	@Override
	public final int getViewTypeCount() {
		// Must match the two values getHeaderType returns, 0 and 1.
		return 2;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	public HeaderListAdapter(Context context, List<Header> objects, boolean plusEdition) {
		super(context, 0, objects);
		// plusEdition decides whether separator titles get a suffix in getView.
		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		showPlusSuffix = plusEdition;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Header header = getItem(position);
		int headerType = getHeaderType(header);
		HeaderViewHolder holder;
		View view;

		if (convertView == null) {
			// A holder is built only for a fresh view; a recycled view brings its own holder as
			// the tag, and it fits this header type because getItemViewType keeps the kinds apart.
			holder = new HeaderViewHolder((byte) 0);
			switch (headerType) {
				case 0:
					view = new TextView(getContext(), null, android.R.attr.listSeparatorTextViewStyle);
					holder.title = (TextView) view;
					break;
				case 1:
					view = inflater.inflate(R.layout.header_item, parent, false);
					holder.icon = (ImageView) view.findViewById(R.id.icon);
					holder.title = (TextView) view.findViewById(android.R.id.title);
					holder.summary = (TextView) view.findViewById(android.R.id.summary);
					holder.ribbon = (FrameLayout) view.findViewById(R.id.ribbon);
					break;
				default:
					view = null;
					break;
			}
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (HeaderViewHolder) view.getTag();
		}

		String headerTitle = header.getTitle(getContext().getResources()).toString();

		switch (headerType) {
			case 0:
				String categoryTitle = headerTitle;
				// With showPlusSuffix set, a separator title X shows as "X Plus".
				if (showPlusSuffix)
					categoryTitle += " Plus";
				holder.title.setText(categoryTitle);
				break;
			case 1:
				holder.icon.setImageResource(header.iconRes);
				holder.title.setText(headerTitle);

				CharSequence summary = header.getSummary(getContext().getResources());
				// An empty or missing summary hides the summary view, so a reused row never shows
				// a previous header's summary.
				if (!TextUtils.isEmpty(summary)) {
					holder.summary.setVisibility(View.VISIBLE);
					holder.summary.setText(summary);
				} else {
					holder.summary.setVisibility(View.GONE);
				}

				// The ribbon is hidden on every regular row.
				holder.ribbon.setVisibility(View.GONE);
				break;
		}

		return view;
	}
}
