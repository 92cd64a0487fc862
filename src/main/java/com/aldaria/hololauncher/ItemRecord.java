/*
 * Plain record of one launcher item. toString joins type, position, label, package, class and
 * timestamp with a bar, for example 1|3|Mail|com.example|com.example.Main|0. iconName is not part
 * of that output.
 */
package com.aldaria.hololauncher;

import android.text.TextUtils;

public final class ItemRecord {
    public int type;
    public int position;
    public String label;
    public String packageName;
    public String className;
    public long timestamp;
    public String iconName;

    @Override
    public final String toString() {
        Object[] values = new Object[6];
        values[0] = Integer.valueOf(this.type);
        values[1] = Integer.valueOf(this.position);
        values[2] = this.label;
        values[3] = this.packageName;
        values[4] = this.className;
        values[5] = Long.valueOf(this.timestamp);
        return TextUtils.join("|", values);
    }
}
