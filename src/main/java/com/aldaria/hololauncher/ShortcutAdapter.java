/*
 * Shows the ShortcutActions items as a list of text rows, each with the action label and its icon
 * on the left. It reads the owner's items list on every call, so the count, the items and the
 * views follow that list's current contents. The item id is simply the row position.
 */
package com.aldaria.hololauncher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

public final class ShortcutAdapter extends BaseAdapter {
   final ShortcutActions owner;

   public ShortcutAdapter(ShortcutActions owner) {
      this.owner = owner;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      ShortcutAction item = (ShortcutAction)this.owner.items.get(position);
      // Recycled rows are reused as they are. New rows inflate add_list_item, whose root must be a
      // TextView, through the owner's context, which must be an Activity or the cast throws.
      if(convertView == null) {
         LayoutInflater inflater = ((Activity)this.owner.context).getLayoutInflater();
         convertView = inflater.inflate(R.layout.add_list_item, parent, false);
      }

      TextView textView = (TextView)convertView;
      // The row's tag holds its ShortcutAction.
      textView.setTag(item);
      textView.setText(item.getLabel());
      textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
      return convertView;
   }

   @Override
   public final int getCount() {
      return this.owner.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.owner.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }
}
