/*
 * Removes an item chosen in its action menu, hiding the view at once. Inside a Folder, the item is
 * taken out of the folder's info, the item cache and the database, and the folder is closed when
 * one item or none is left. For a folder in the dock, the CellLayout holding its icon is also
 * refreshed. Any other item goes through launcher.removeItem, and its view is removed from the
 * enclosing CellLayout.
 */
package com.android.launcher2;

import android.view.View;
import android.view.ViewGroup;

import com.aldaria.launcher.view.ActionMenu;

final class RemoveItemClickListener implements View.OnClickListener {
	private final ItemInfo info;
	final Launcher launcher;
	private final ActionMenu menu;
	private final View view;

	RemoveItemClickListener(final Launcher launcher, final View view,
			final ItemInfo info, final ActionMenu menu) {
		this.launcher = launcher;
		this.view = view;
		this.info = info;
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v) {
		final ViewGroup parent = (ViewGroup) this.view.getParent();
		if (parent != null) {
			this.view.setVisibility(View.GONE);

			// A view inside a folder sits three parents below the Folder; the same chain is walked
			// again for the cast.
			if (parent.getParent().getParent().getParent() instanceof Folder) {
				final Folder folder = (Folder) parent.getParent().getParent()
						.getParent();
				CellLayout cellLayout = null;
				// -101 marks a folder placed in the dock
				if (folder.info.container == ItemInfo.CONTAINER_DOCK) {
					// The folder icon's CellLayout is looked up before the contents change, so it
					// can be refreshed after the folder closes.
					final FolderIcon folderIcon = (FolderIcon) this.launcher.workspace
							.findViewForInfo(folder.info);
					if (folderIcon != null) {
						cellLayout = (CellLayout) folderIcon.getParent()
								.getParent();
					}
				}
				folder.info.remove((ShortcutInfo) this.info);
				this.launcher.itemCache.remove(this.info.id);
				LauncherModel.deleteItemFromDatabase(this.launcher,
						this.info);

				// A folder left with one item or none after this removal is closed.
				if (folder.info.contents.size() <= 1) {
					this.launcher.closeFolder(folder, false);
					if (cellLayout != null) {
						cellLayout.refreshLayout();
					}
				}
			} else {
				this.launcher.removeItem(this.info);
				((CellLayout) parent.getParent()).removeView(this.view);
			}
		}
		this.menu.dismiss();

	}

}
