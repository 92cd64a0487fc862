/*
 * Loads an icon pack from another installed package by name and serves its resources: drawables,
 * strings, booleans and arrays by name, per-activity icons, and component-to-drawable mappings.
 * The first getComponentIcon call fills componentMap and the back, mask and upon lists from the
 * pack's xml resource; if that yields no items, it reads an appfilter.xml asset through
 * AppFilterHandler. refreshIconIndex picks one shared random index, so the three getRandom*Icon
 * methods return matching layers when the list sizes allow. If the package's resources can't be
 * loaded, name lookups return null, false or 0.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParserException;

public class IconTheme {
    /**
     * Component string to drawable name; stays null until the first getComponentIcon call, which
     * is what triggers all loading.
     */
    HashMap componentMap;
    /**
     * Both lists hold loaded Drawables in document order and are package-visible so
     * AppFilterHandler can clear and fill them.
     */
    List backIcons = new ArrayList();
    List uponIcons = new ArrayList();
    /**
     * iconCount is the largest of the three list sizes, and iconIndex is the shared pick in the
     * range 0 to iconCount minus 1; both are set by refreshIconIndex.
     */
    private int iconCount = 0;
    private int iconIndex = 0;
    private String packageName;
    private Resources resources;
    private AssetManager assets;
    private List maskIcons = new ArrayList();
    /**
     * Raw value read from the XML; readers get it through getScaleFactor, which clamps it.
     */
    float scaleFactor = 1.0f;

    /**
     * If getResourcesForApplication throws, for example because the package is not installed,
     * resources and assets both stay null and the object still constructs.
     */
    public IconTheme(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        this.packageName = packageName;
        try {
            this.resources = packageManager.getResourcesForApplication(this.packageName);
            this.assets = this.resources.getAssets();
        } catch (Exception e) {
            this.assets = null;
            this.resources = null;
            return;
        }
    }

    public final Resources getResources() {
        return this.resources;
    }

    protected final AssetManager getAssetManager() {
        return this.assets;
    }

    /**
     * Returns 0 when there are no resources, the name is empty, the name is unknown or the lookup
     * throws; callers test against 0 because it is never a valid id.
     */
    protected final int getResourceId(String name, String type) {
        if (this.resources == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        int identifier;
        try {
            identifier = this.resources.getIdentifier(name, type, this.packageName);
        } catch (Exception e) {
            identifier = 0;
        }
        return identifier;
    }

    /**
     * False means either a stored false or a value that could not be found.
     */
    public final boolean getBoolean(String name) {
        boolean value = false;
        if (this.resources != null) {
            try {
                int resourceId = getResourceId(name, "bool");
                if (resourceId != 0) {
                    value = this.resources.getBoolean(resourceId);
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Null means the string is missing or the pack failed to load.
     */
    public final String getString(String name) {
        String value = null;
        if (this.resources != null) {
            try {
                int resourceId = getResourceId(name, "string");
                if (resourceId != 0) {
                    value = this.resources.getString(resourceId);
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Null means the array is missing or the pack failed to load.
     */
    public final String[] getStringArray(String name) {
        String[] values = null;
        if (this.resources != null) {
            try {
                int resourceId = getResourceId(name, "array");
                if (resourceId != 0) {
                    values = this.resources.getStringArray(resourceId);
                }
            } catch (Exception e) {
            }
        }
        return values;
    }

    public final Drawable getDrawable(String name) {
        return loadDrawableByName(name, 0);
    }

    /**
     * The name is resolved to a drawable id first, so an unknown name ends as null.
     */
    private Drawable loadDrawableByName(String name, int density) {
        return loadDrawableForDensity(getResourceId(name, "drawable"), density);
    }

    /**
     * Density 0 takes the plain getDrawable path, and any other value asks for that density's
     * variant; exceptions and StackOverflowError both leave the result null, so callers only check
     * for null.
     */
    private Drawable loadDrawableForDensity(int resourceId, int density) {
        Drawable drawable = null;
        Resources resources = this.resources;
        try {
            if (resources != null && resourceId != 0) {
                drawable = density == 0 ? this.resources.getDrawable(resourceId) : this.resources.getDrawableForDensity(resourceId, density);
            }
        } catch (Exception e) {
        } catch (StackOverflowError e) {
        }
        return drawable;
    }

    public final Drawable getActivityIcon(ResolveInfo resolveInfo, int density) {
        if (resolveInfo == null || resolveInfo.activityInfo == null || resolveInfo.activityInfo.name == null) {
            return null;
        }
        // The drawable name is the activity class lowercased with dots turned into underscores, so
        // com.example.Main looks up com_example_main.
        return loadDrawableByName(resolveInfo.activityInfo.name.toLowerCase().replace(".", "_"), density);
    }

    protected final Drawable getComponentIcon(ResolveInfo resolveInfo, int density) {
        // Loading runs once, because componentMap stays non-null afterward; the density of this
        // first call fixes the density of every back, mask and upon icon.
        if (this.componentMap == null) {
            this.componentMap = new HashMap();
            loadAppFilter(density);
            // The asset fallback runs only when the xml resource put no items into the map, which
            // also covers a missing resource.
            if (this.componentMap.isEmpty() && this.assets != null) {
                try (InputStream stream = this.assets.open("appfilter.xml")) {
                    if (stream != null) {
                        XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                        // AppFilterHandler matches local names, which only a namespace-aware reader gives.
                        xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
                        xmlReader.setContentHandler(new AppFilterHandler(this, density));
                        xmlReader.parse(new InputSource(new InputStreamReader(stream, "UTF-8")));
                    }
                } catch (Exception e) {
                }
            }
        }
        // The map is loaded before this null check, so even a call with a null ResolveInfo
        // triggers loading.
        if (resolveInfo == null || resolveInfo.activityInfo == null || resolveInfo.activityInfo.name == null || resolveInfo.activityInfo.packageName == null) {
            return null;
        }
        // Keys take the form ComponentInfo{package/class}, for example
        // ComponentInfo{com.example/com.example.Main}, and must match the component attribute text
        // exactly.
        String key = "ComponentInfo{" + resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name + "}";
        // No entry returns null, and so does a mapped name whose drawable can't be found or
        // loaded.
        if (this.componentMap.containsKey(key)) {
            return loadDrawableByName((String) this.componentMap.get(key), density);
        }
        return null;
    }

    protected final void refreshIconIndex() {
        // With 3 back, 0 upon and 5 mask icons, iconCount is 5 and the index falls in 0 to 4; an
        // index of 4 then fits only the mask list.
        this.iconCount = Math.max(Math.max(this.backIcons.size(), this.uponIcons.size()), this.maskIcons.size());
        if (this.iconCount > 0) {
            this.iconIndex = nextRandomIndex(this.iconCount);
        } else {
            this.iconIndex = 0;
        }
    }

    /**
     * Uses the shared iconIndex when it fits this list, which keeps the layers paired; otherwise
     * it draws a fresh index for this list alone, so with 3 back icons and iconIndex 4, each call
     * picks 0 to 2 anew.
     */
    protected final Drawable getRandomBackIcon() {
        int size = this.backIcons.size();
        if (size > 0) {
            if (this.iconIndex < size) {
                return (Drawable) this.backIcons.get(this.iconIndex);
            }
            return (Drawable) this.backIcons.get(nextRandomIndex(size));
        }
        return null;
    }

    /**
     * Same selection rule as getRandomBackIcon, applied to maskIcons.
     */
    protected final Drawable getRandomMaskIcon() {
        int size = this.maskIcons.size();
        if (size > 0) {
            if (this.iconIndex < size) {
                return (Drawable) this.maskIcons.get(this.iconIndex);
            }
            return (Drawable) this.maskIcons.get(nextRandomIndex(size));
        }
        return null;
    }

    /**
     * Same selection rule as getRandomBackIcon, applied to uponIcons.
     */
    protected final Drawable getRandomUponIcon() {
        int size = this.uponIcons.size();
        if (size > 0) {
            if (this.iconIndex < size) {
                return (Drawable) this.uponIcons.get(this.iconIndex);
            }
            return (Drawable) this.uponIcons.get(nextRandomIndex(size));
        }
        return null;
    }

    /**
     * Clamps to the range 0.5 to 1.0: a factor of 0.3 returns 0.5, 1.2 returns 1.0, and 0.8 is
     * returned unchanged.
     */
    protected final float getScaleFactor() {
        if (this.scaleFactor < 0.5f) {
            return 0.5f;
        }
        if (this.scaleFactor > 1.0f) {
            return 1.0f;
        }
        return this.scaleFactor;
    }

    /**
     * Builds a new Random seeded from System.nanoTime on each call; nextInt needs a positive
     * bound, and every caller checks for a size above zero first.
     */
    private static int nextRandomIndex(int bound) {
        return new Random(System.nanoTime()).nextInt(bound);
    }

    /**
     * Reads the pack's xml resource named appfilter with a pull parser. Unlike AppFilterHandler,
     * it accepts every attribute whose name starts with img, in document order, and it clears all
     * three icon lists before reading. When the resource is missing, nothing is cleared or read.
     */
    private void loadAppFilter(int density) {
        XmlResourceParser parser = null;
        int resourceId = getResourceId("appfilter", "xml");
        if (this.resources != null && resourceId != 0) {
            this.backIcons.clear();
            this.maskIcons.clear();
            this.uponIcons.clear();
            try {
                parser = this.resources.getXml(resourceId);
                // 1 = END_DOCUMENT, 2 = START_TAG
                for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                    if (eventType == 2) {
                        String name = parser.getName();
                        int index;
                        if (name.equals("item")) {
                            String component = parser.getAttributeValue(null, "component");
                            String drawable = parser.getAttributeValue(null, "drawable");
                            if (!TextUtils.isEmpty(component) && !TextUtils.isEmpty(drawable)) {
                                this.componentMap.put(component, drawable);
                            }
                        } else if (name.equals("iconback")) {
                            for (index = 0; index < parser.getAttributeCount(); index++) {
                                if (parser.getAttributeName(index).startsWith("img")) {
                                    addBackIcon(parser.getAttributeValue(index), density);
                                }
                            }
                        } else if ("iconmask".equals(name)) {
                            for (index = 0; index < parser.getAttributeCount(); index++) {
                                if (parser.getAttributeName(index).startsWith("img")) {
                                    addMaskIcon(parser.getAttributeValue(index), density);
                                }
                            }
                        } else if (name.equals("iconupon")) {
                            for (index = 0; index < parser.getAttributeCount(); index++) {
                                if (parser.getAttributeName(index).startsWith("img")) {
                                    addUponIcon(parser.getAttributeValue(index), density);
                                }
                            }
                        } else if (name.equals("scale")) {
                            try {
                                // Falls back to 1.0 when the factor attribute is absent.
                                this.scaleFactor = parser.getAttributeFloatValue(null, "factor", 1.0f);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // Parse errors are logged and stop the loop; entries already added stay in
                // componentMap and the lists, so a file that is only partly valid still yields
                // icons.
                Log.w("Theme", "Got exception parsing appfilter.", e);
            } catch (IOException e) {
                Log.w("Theme", "Got exception parsing appfilter.", e);
            } catch (RuntimeException e) {
                Log.w("Theme", "Got exception parsing appfilter.", e);
            } finally {
                // Once a parser has been obtained, it is closed on every exit path.
                if (parser != null) {
                    try {
                        parser.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Skips empty names, unknown drawables and drawables that fail to load, so the list holds only
     * loaded Drawables; addMaskIcon and addUponIcon follow the same rule.
     */
    void addBackIcon(String name, int density) {
        Drawable drawable;
        if (!(TextUtils.isEmpty(name))) {
            int resourceId = getResourceId(name, "drawable");
            if (resourceId != 0 && (drawable = loadDrawableForDensity(resourceId, density)) != null) {
                this.backIcons.add(drawable);
            }
        }
    }

    final void addMaskIcon(String name, int density) {
        Drawable drawable;
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int resourceId = getResourceId(name, "drawable");
        if (resourceId != 0) {
            drawable = loadDrawableForDensity(resourceId, density);
            if (drawable != null) {
                this.maskIcons.add(drawable);
            }
        }
    }

    final void addUponIcon(String name, int density) {
        Drawable drawable;
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int resourceId = getResourceId(name, "drawable");
        if (resourceId != 0) {
            drawable = loadDrawableForDensity(resourceId, density);
            if (drawable != null) {
                this.uponIcons.add(drawable);
            }
        }
    }
}
