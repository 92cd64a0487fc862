package com.aldaria.launcher.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

/**
 * The actions of a desktop, dock or folder item in a row over the item; a touch outside closes it.
 */
public class ActionMenu extends PopupWindow {
	private final LinearLayout actions;

	public ActionMenu(Context context) {
		super(context);
		actions = new LinearLayout(context);
		actions.setOrientation(LinearLayout.HORIZONTAL);
		actions.setBackgroundResource(R.drawable.action_menu_background);
		setContentView(actions);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/** Adds an action: its icon over its label. */
	public final View addAction(int iconResId, int labelResId, View.OnClickListener listener) {
		Context context = actions.getContext();
		TextView action = new TextView(context);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		action.setPadding(padding, padding, padding, padding);
		action.setGravity(Gravity.CENTER);
		action.setTextColor(0xffffffff);
		action.setText(labelResId);
		action.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
		action.setOnClickListener(listener);
		actions.addView(action);
		return action;
	}

	/** Shows the menu over the item, or under it when there is no room above. */
	public final void show(View item) {
		actions.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		item.getLocationInWindow(location);
		int x = (item.getWidth() - actions.getMeasuredWidth()) / 2;
		int y = location[1] >= actions.getMeasuredHeight() ? -item.getHeight() - actions.getMeasuredHeight() : 0;
		showAsDropDown(item, x, y);
	}
}
