/*
 * Checks two parts of icon-pack handling under Robolectric with native graphics. The first test
 * runs IconProcessor.applyFilters with a CellGrid of ExecStep rows over a solid-colour bitmap and
 * traces one colour through the grid's steps. It also checks that a bitmap larger than the grid
 * comes back untouched. The second test feeds an appfilter document through a SAX reader into an
 * AppFilterHandler bound to an IconTheme. It then reads back what the handler stored on the theme
 * (back icons, scale factor, component map) and asks the theme for icons by ResolveInfo.
 */
package com.aldaria.hololauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The rules of an icon pack's filter steps and its appfilter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPackRulesTest {

	@Test
	public void filterStepsTurnAnIconGreyAndHalveItThroughTheDataBuffer() {
		// OA W IA; BR W II (mean of the input's colours); BR D 2; OR/OG/OB W BR.
		CellGrid grid = new CellGrid(2, Arrays.asList(
				new ExecStep(1, 2, 0, 0, 2, 0, 0f),
				new ExecStep(1, 1, 1, 0, 1, 0, 0f),
				new ExecStep(3, 1, 1, 0, 3, 0, 2f),
				new ExecStep(1, 2, 1, 1, 2, 1, 0f),
				new ExecStep(1, 2, 2, 1, 2, 1, 0f),
				new ExecStep(1, 2, 3, 1, 2, 1, 0f)));
		// The grid's first argument of 2 matches this 2x2 size.
		Bitmap icon = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		// Every pixel is (90, 60, 30) with full alpha.
		icon.eraseColor(Color.argb(255, 90, 60, 30));

		Bitmap result = IconProcessor.applyFilters(icon, grid);
		// The channel mean is (90 + 60 + 30) / 3 = 60, and halving it gives 30, written to red,
		// green and blue alike, while alpha stays 255.
		assertEquals(Color.argb(255, 30, 30, 30), result.getPixel(1, 1));
		// Bigger than the grid: left as it is.
		Bitmap big = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		// Bitmap does not override equals, so this holds only when the very same 3x3 object is
		// returned.
		assertEquals(big, IconProcessor.applyFilters(big, grid));
	}

	@Test
	public void appfilterMapsComponentsAndReadsLayersAndScale() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		IconTheme theme = new IconTheme(context, context.getPackageName());
		// The theme's map is replaced with an empty one so that only the items parsed below end up
		// in it.
		theme.componentMap = new HashMap();
		// The reader as IconTheme makes it for an appfilter.xml asset.
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setFeature("http://xml.org/sax/features/namespaces", true);
		reader.setContentHandler(new AppFilterHandler(theme, 0));
		reader.parse(new InputSource(new StringReader("<resources>"
				+ "<iconback img1=\"ic_launcher_home\" img2=\"no_such_drawable\" img3=\"ic_menu_delete\"/>"
				+ "<scale factor=\"0.25\"/>"
				+ "<item component=\"ComponentInfo{com.example/com.example.Mail}\" drawable=\"ic_menu_delete\"/>"
				+ "<item component=\"ComponentInfo{com.example/com.example.Mail}\" drawable=\"com_android_camera_camera\"/>"
				+ "<item component=\"ComponentInfo{com.example/com.example.Phone}\" drawable=\"\"/>"
				+ "</resources>")));

		// Three back images are named but one names no drawable, so two are expected to be kept.
		assertEquals(2, theme.backIcons.size());
		assertEquals(0.5f, theme.getScaleFactor(), 0f);
		// The Mail component appears twice, and the later item is the one left in the map.
		assertEquals("com_android_camera_camera", theme.componentMap.get("ComponentInfo{com.example/com.example.Mail}"));
		assertNotNull(theme.getComponentIcon(resolve("com.example.Mail"), 0));
		// An item with an empty drawable yields no icon for the Phone component.
		assertNull(theme.getComponentIcon(resolve("com.example.Phone"), 0));
	}

	/**
	 * Builds a ResolveInfo whose package and activity name match the ComponentInfo{...} strings
	 * used by the appfilter items.
	 */
	private static ResolveInfo resolve(String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example";
		info.activityInfo.name = name;
		return info;
	}
}
