/*
 * SAX handler that copies an appfilter XML document into an IconTheme. Item elements add
 * component-to-drawable entries to the theme's componentMap. The iconback, iconmask and iconupon
 * elements load drawables named by their img attributes into the matching lists, and scale sets
 * the theme's scaleFactor. IconTheme.getComponentIcon creates it with a density and creates
 * componentMap before parsing starts, so componentMap is never null here.
 */
package com.aldaria.hololauncher;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AppFilterHandler extends DefaultHandler {
    final IconTheme theme;
    /**
     * Passed unchanged to every add*Icon call; 0 makes IconTheme load drawables at the default
     * density rather than a specific one.
     */
    private int density = 0;

    public AppFilterHandler(IconTheme iconTheme, int density) {
        this.theme = iconTheme;
        this.density = density;
    }

    @Override
    public final void startDocument() {
        theme.backIcons.clear();
        theme.uponIcons.clear();
    }

    @Override
    public final void endDocument() {
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Matches on localName, which a SAX reader fills only when namespace-aware; items missing
        // either attribute or with an empty one are skipped, and a repeated component overwrites
        // the earlier drawable name.
        if ("item".equals(localName)) {
            String component = attributes.getValue("component");
            String drawable = attributes.getValue("drawable");
            if (!TextUtils.isEmpty(component) && !TextUtils.isEmpty(drawable)) {
                theme.componentMap.put(component, drawable);
            }
        } else if ("iconback".equals(localName)) {
            // Only img1 through img9 are read, in that order; an absent attribute gives null,
            // which the add methods ignore, so gaps such as img1 and img3 without img2 are
            // harmless.
            for (int index = 1; index < 10; index++) {
                String value = attributes.getValue("img" + index);
                theme.addBackIcon(value, this.density);
            }
        } else if ("iconmask".equals(localName)) {
            for (int index = 1; index < 10; index++) {
                String value = attributes.getValue("img" + index);
                theme.addMaskIcon(value, this.density);
            }
        } else if ("iconupon".equals(localName)) {
            for (int index = 1; index < 10; index++) {
                String value = attributes.getValue("img" + index);
                theme.addUponIcon(value, this.density);
            }
        } else if ("scale".equals(localName)) {
            // A missing factor (null) or non-numeric text makes parseFloat throw, and the earlier
            // scaleFactor is kept.
            try {
                theme.scaleFactor = Float.parseFloat(attributes.getValue("factor"));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
    }
}
