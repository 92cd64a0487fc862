package com.aldaria.hololauncher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.aldaria.hololauncher.hd.R;
import com.android.launcher2.IconUtils;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A theme or icon pack in another installed package, read through that package's resources and
 * context. The empty name, "holo" or this app's own package give the default theme: this app's own
 * resources, with no theme details loaded.
 */
public abstract class ThemeBase extends IconTheme {
	protected boolean isDefault;
	private final Context appContext;
	private Context themeContext;
	private String packageName;
	private String label;
	private String author;
	private String link;
	private String description;
	private IconResolver iconResolver;
	private CellGrid filters;

	public ThemeBase(Context context, String packageName) {
		super(context, TextUtils.isEmpty(packageName) || "holo".equals(packageName) ? context.getPackageName() : packageName);
		this.appContext = context;
		this.packageName = TextUtils.isEmpty(packageName) || "holo".equals(packageName) ? context.getPackageName() : packageName;
		isDefault = this.packageName.equals(context.getPackageName());
		if (isDefault) {
			themeContext = context;
			label = context.getString(R.string.application_name);
			return;
		}
		try {
			themeContext = context.createPackageContext(this.packageName, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			themeContext = context;
		}
		initTheme();
	}

	/** Reads the theme's details from its resources; runs once, from the constructor. */
	protected abstract void initTheme();

	/**
	 * Reads the theme's title, author, link and description from the string resources of these
	 * names (a null name is skipped). Without a title, the label is the package's app label.
	 */
	protected void loadAppTheme(String titleName, String authorName, String linkName, String descriptionName) {
		label = getString(titleName);
		author = getString(authorName);
		link = getString(linkName);
		description = getString(descriptionName);
		if (TextUtils.isEmpty(label)) {
			PackageManager pm = appContext.getPackageManager();
			try {
				label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
			} catch (PackageManager.NameNotFoundException e) {
				label = packageName;
			}
		}
	}

	/** The theme package's own context (its assets and fonts). */
	public Context getContext() {
		return themeContext;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * The theme's drawable of this name, else this app's own drawable resId (always this app's for
	 * the default theme).
	 */
	public Drawable getDrawable(int resId, String name) {
		Drawable drawable = isDefault ? null : getDrawable(name);
		return drawable != null ? drawable : appContext.getResources().getDrawable(resId);
	}

	/**
	 * Adds the ids of the drawables named in the theme's string array of the first name (or, when
	 * it has none, of the second name), each id once.
	 */
	public void addDrawableIds(ArrayList ids, String arrayName, String otherArrayName) {
		String[] names = getStringArray(arrayName);
		if (names == null) {
			names = getStringArray(otherArrayName);
		}
		if (names == null) {
			return;
		}
		for (String name : names) {
			addDrawableId(ids, name);
		}
	}

	/** Adds the ids of the drawables that the theme's "drawable" XML lists as item drawable="name". */
	public void collectDrawableIds(ArrayList ids) {
		int xmlId = getResourceId("drawable", "xml");
		if (xmlId == 0) {
			return;
		}
		XmlResourceParser parser = null;
		try {
			parser = getResources().getXml(xmlId);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					addDrawableId(ids, parser.getAttributeValue(null, "drawable"));
				}
			}
		} catch (Exception e) {
		} finally {
			if (parser != null) {
				parser.close();
			}
		}
	}

	private void addDrawableId(ArrayList ids, String name) {
		int id = getResourceId(name, "drawable");
		if (id != 0 && !ids.contains(id)) {
			ids.add(id);
		}
	}

	/**
	 * The activities whose package holds a string array of either name (an icon list), each
	 * package once.
	 */
	public static List filterThemePackages(PackageManager packageManager, List activities, String arrayName, String otherArrayName) {
		List result = new ArrayList();
		for (Object o : activities) {
			ResolveInfo info = (ResolveInfo) o;
			String pkg = info.activityInfo.packageName;
			try {
				Resources resources = packageManager.getResourcesForApplication(pkg);
				if ((resources.getIdentifier(arrayName, "array", pkg) != 0 || resources.getIdentifier(otherArrayName, "array", pkg) != 0)
						&& !LauncherUtils.containsSamePackage(result, info)) {
					result.add(info);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return result;
	}

	/**
	 * The theme's icon for an activity, or null to keep the app's own. The default theme gives the
	 * built-in set's drawable; another package its appfilter drawable or its drawable named after
	 * the activity, else the app's icon drawn on the pack's back layer, cut by its mask, under its
	 * upon layer and through the filter steps of its appfilter ("exec" tags).
	 */
	public Bitmap getIcon(ResolveInfo info, Drawable appIcon) {
		if (isDefault) {
			if (iconResolver == null) {
				iconResolver = new IconResolver(appContext);
			}
			int id = iconResolver.getIconResource(info.activityInfo.name);
			return id != 0 ? IconUtils.createIconBitmap(appContext.getResources().getDrawable(id), appContext) : null;
		}
		Drawable drawable = getComponentIcon(info, 0);
		if (drawable == null) {
			drawable = getActivityIcon(info, 0);
		}
		if (drawable != null) {
			return IconUtils.createIconBitmap(drawable, appContext);
		}
		if (filters == null) {
			int xmlId = getResourceId("appfilter", "xml");
			filters = xmlId != 0 ? IconProcessor.parseIconConfig(appContext, getResources().getXml(xmlId)) : null;
			if (filters == null) {
				filters = new CellGrid(0, new ArrayList());
			}
		}
		refreshIconIndex();
		Drawable back = getRandomBackIcon();
		Drawable mask = getRandomMaskIcon();
		Drawable upon = getRandomUponIcon();
		if (back == null && mask == null && upon == null && filters.items.isEmpty()) {
			return null;
		}
		Bitmap icon = IconUtils.createIconBitmap(appIcon, appContext);
		int size = icon.getWidth();
		// The app's icon, shrunk by the pack's scale and centred, with the mask's opaque parts cut out.
		Bitmap layer = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(layer);
		int inset = (int) (size * (1.0f - getScaleFactor()) / 2);
		canvas.drawBitmap(icon, null, new Rect(inset, inset, size - inset, size - inset), new Paint(Paint.FILTER_BITMAP_FLAG));
		if (mask != null) {
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			canvas.drawBitmap(IconUtils.createIconBitmap(mask, appContext), 0, 0, paint);
		}
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(result);
		if (back != null) {
			back.setBounds(0, 0, size, size);
			back.draw(canvas);
		}
		canvas.drawBitmap(layer, 0, 0, null);
		if (upon != null) {
			upon.setBounds(0, 0, size, size);
			upon.draw(canvas);
		}
		return filters.items.isEmpty() ? result : IconProcessor.applyFilters(result, filters);
	}
}
