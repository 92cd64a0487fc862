/*
 * Keeps one launcher tab's list of apps or widgets and its page count. refreshApps builds apps
 * from the full app list according to the tab's group name, and picks the comparator that later
 * insertApp calls rely on. removeAppByPackage drops entries, and loadWidgets fills widgets in a
 * similar way. computeAppPages and computeWidgetPages turn a list length into pageCount, a field
 * both of them write. refreshApps has to run before insertApp can add anything, because insertApp
 * does nothing while sortComparator is null.
 */
package com.aldaria.hololauncher;

import android.content.pm.PackageManager;

import com.android.launcher2.LauncherModel;
import com.android.launcher2.AppInfo;
import com.android.launcher2.WidgetLabelComparator;
import com.aldaria.launcher.AppClickPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One tab of apps or widgets. Its contents come from a group name, looked up lazily from
 * TabPreferences under key. The group name is either a built-in token such as "ALL_APPS" or a
 * ";"-separated list of component names matched against items.
 */
public final class AppGroup 
{
	/**
	 * Null until the first lookup reads it from model. After that it is never re-read, so a
	 * changed tab list is seen only if this field is set back to null.
	 */
	public String groupName = null;
	public ArrayList apps = new ArrayList();
	public ArrayList widgets = new ArrayList();	
	/**
	 * Both computeAppPages and computeWidgetPages write this, so it holds the value from whichever
	 * ran last.
	 */
	public int pageCount;
	public boolean enabled;
	public String label;
	public String key;
	public TabPreferences model;
	/**
	 * Null until refreshApps runs, and null again after refreshing a recent-apps group. insertApp
	 * relies on apps being sorted by this comparator.
	 */
	Comparator sortComparator;
	
	public AppGroup(TabPreferences model, String key, String label, boolean enabled)
	{
		this.model = model;
		this.key = key;
		this.label = label;
		this.enabled = enabled;
	}
	
	private void resolveGroupName()
	{
		if(this.groupName == null)
		{
			this.groupName = this.model.getTabList(this.key);
		}
	}
	
	private boolean isAllApps()
	{
		this.resolveGroupName();
		return "ALL_APPS".equals(this.groupName);
	}
	
	private boolean isDownloadedApps()
	{
		this.resolveGroupName();
		return "DOWNLOADED_APPS".equals(this.groupName);
	}
	
	private boolean isRecentApps()
	{
		this.resolveGroupName();
		return "RECENT_APPS".equals(this.groupName);
	}
	
	private boolean isFavoriteApps()
	{
		this.resolveGroupName();
		return "FAVORITE_APPS".equals(this.groupName);
	}
	
	/**
	 * Rebuilds apps from allApps, then sorts it. sortOrder 1, 2 and 3 pick fixed comparators, and
	 * any other value uses LauncherModel.getLabelComparator(). A disabled group keeps its current contents. The
	 * comparator chosen here is kept for later insertApp calls.
	 */
	public final void refreshApps(ArrayList allApps, int sortOrder, AppClickPrefs cl, boolean excludeFromMainGroups)
	{
		if(!this.enabled)
			return;
		
		// For example, sortOrder 2 orders by update time, while 0 or 7 falls through to the label
		// comparator.
		if(1 == sortOrder)
		{
			this.sortComparator = LauncherModel.byInstallTime;
		}
		else if(2 == sortOrder)
		{
			this.sortComparator = LauncherModel.byUpdateTime;
		}
		else if(3 == sortOrder)
		{
			this.sortComparator = LauncherModel.byLaunchCount;
		}
		else
		{
			this.sortComparator = LauncherModel.getLabelComparator();
		}
		
		if(this.isAllApps())
		{
			this.filterAllApps(new ArrayList(allApps), excludeFromMainGroups);						
		}
		else if(this.isDownloadedApps())
		{
			this.filterDownloadedApps(new ArrayList(allApps));
		}		
		else if(this.isRecentApps())
		{
			// Recent apps follow the order of the names in cl.label, so this branch clears the
			// comparator.
			if(this.filterRecentApps(allApps, cl))
			{
				//no need for sorting, the recent list gives the order
				this.sortComparator = null;
			}
		}
		else if(this.isFavoriteApps())
		{
			// Favorites take every app and always order by launch count, replacing whichever
			// comparator sortOrder chose above.
			this.apps = new ArrayList(allApps);
			this.sortComparator = LauncherModel.byLaunchCount;
		}
		else
			this.filterByGroupName(new ArrayList(allApps));
		
		if(null != this.sortComparator)
		{
			Collections.sort(apps, this.sortComparator);
		}
	}
	
	private boolean filterRecentApps(ArrayList allApps, AppClickPrefs cl)
	{
		if(this.isRecentApps())
		{
			this.apps.clear();
			// For example, cl.label "b/.Maps;a/.Mail" puts Maps first, then Mail.
			String[] recentLabels = cl.label.split(";");
			// Labels drive the outer loop, so the order follows cl.label. A label given twice adds
			// its app twice, and a label matching no app adds nothing.
			for(String recentLabel : recentLabels)
			{
				for(AppInfo item : (ArrayList<AppInfo>)allApps)
				{
					if(recentLabel.equals(item.getComponentString()))
					{
						this.apps.add(item);
					}
				}
			}
			
			// Returning true tells refreshApps to drop the comparator; false means this is not a
			// recent-apps group.
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * With excludeFromMainGroups set, items whose component name is in the tab list value are left
	 * out. For example, the value "a/.Mail;b/.Maps" drops those two.
	 */
	private void filterAllApps(ArrayList allApps, boolean excludeFromMainGroups)
	{
		if(this.isAllApps())
		{
			this.apps.clear();
			
			String[] filter = this.model.getTabListValue().split(";");
			
			for(AppInfo item : (ArrayList<AppInfo>)allApps)
			{
				if(!excludeFromMainGroups || !LauncherUtils.containsString(item.getComponentString(), filter))
				{
					this.apps.add(item);
				}
			}
		}
	}
	
	private void filterDownloadedApps(ArrayList allApps)
	{
		if(this.isDownloadedApps())
		{
			this.apps.clear();
			
			for(AppInfo item : (ArrayList<AppInfo>)allApps)
			{
				// Keeps only items whose flags have bit 0 set.
				if((1 & item.flags) == 1)
				{
					this.apps.add(item);
				}
			}
		}
	}
	
	private void filterByGroupName(ArrayList allApps)
	{
		this.resolveGroupName();
		this.apps.clear();
		
		// For example, the group name "a/.Mail;b/.Maps" keeps only those two.
		String[] filter = this.groupName.split(";");
		
		for(AppInfo item : (ArrayList<AppInfo>)allApps)
		{
			if(LauncherUtils.containsString(item.getComponentString(), filter))
			{
				this.apps.add(item);
			}
		}	
	}
	
	/**
	 * Adds one item at its sorted place if the group's rule accepts it. The rules follow
	 * refreshApps: all apps minus the excluded list, none for recent apps, every item for
	 * favorites, flag bit 0 for downloaded apps, and listed component names otherwise.
	 */
	public final void insertApp(AppInfo item, boolean excludeFromMainGroups)
	{
		if(!this.enabled)
			return;
		
		boolean belongsToGroup = false;
		if(this.isAllApps())
		{
			String[] filter = this.model.getTabListValue().split(";");

			belongsToGroup = !excludeFromMainGroups || !LauncherUtils.containsString(item.getComponentString(), filter);
		}
		else if(this.isRecentApps())
		{
			belongsToGroup = false;
		}
		else if(this.isFavoriteApps())
		{
			belongsToGroup = true;
		}
		else if(this.isDownloadedApps())
		{
			belongsToGroup = (1 & item.flags) == 1;
		}
		else
		{
			// groupName is already resolved here, because each is* check above calls
			// resolveGroupName.
			String[] filter = this.groupName.split(";");
			
			belongsToGroup = LauncherUtils.containsString(item.getComponentString(), filter);
		}
		
		// Nothing is added while sortComparator is null, which holds before the first refreshApps
		// and for a recent-apps group.
		if(belongsToGroup && this.sortComparator != null)
		{
			try
			{
				// The search assumes apps is still sorted by sortComparator, as refreshApps leaves
				// it. A non-negative result means an equal item is already present, and nothing is
				// added.
				int index = Collections.binarySearch(this.apps, item, this.sortComparator);
				if(index < 0)
				{
					// binarySearch returns -(insertion point) - 1. For example, -3 becomes -2
					// after the increment, which gives insertion point 2.
					index = -(++index);
					this.apps.add(index, item);
				}
			}
			catch(Exception ex)
			{
				
			}
		}
	}
	
	/**
	 * Removes only the first entry whose component package equals packageName, so a package with
	 * two entries in apps needs two calls. A list with no match is left unchanged.
	 */
	public final void removeAppByPackage(String packageName)
	{
		if(!this.enabled)
			return;
		
		int index = -1;
		List<AppInfo> list = this.apps;
		int size = list.size();
		for(int i = 0; i < size; i++) 
		{
			if(list.get(i).intent.getComponent().getPackageName().equals(packageName))
			{
				index = i;
				break;
			}
		}
		
		if (index >= 0) 
		{
			this.apps.remove(index);
		}
	}	
	
	/**
	 * The group name "ALL_WIDGETS" takes every widget. Any other name keeps an entry only when the
	 * string LauncherUtils.describeObject gives for it is among the ";"-separated group name
	 * tokens. Either way, the result is sorted by WidgetLabelComparator.
	 */
	public final void loadWidgets(List allWidgets, PackageManager pm)
	{
		if(this.enabled)
			return;
		
		this.resolveGroupName();
		
		if("ALL_WIDGETS".equals(this.groupName))
		{
			this.widgets = new ArrayList(allWidgets);
		}
		else
		{
			this.widgets.clear();
			
			String[] categoryNames = this.groupName.split(";");
			int n = allWidgets.size();
			for(int i = 0; i < n; i++) 
			{
				Object o = allWidgets.get(i);
				String category = LauncherUtils.describeObject(o);
				if(LauncherUtils.containsString(category, categoryNames))
				{
					this.widgets.add(o);
				}
			}		
		}
		Collections.sort(this.widgets, new WidgetLabelComparator(pm));	
	}
	
	/**
	 * The page count is ceil(apps / (cols * rows)), or 1 when HoloConfig.layoutMode equals
	 * explicitLayout. For example, 30 apps on a 4 by 5 grid give ceil(1.5) = 2 pages, and an empty
	 * list gives 0, which is raised to 1.
	 */
	public final void computeAppPages(int colCount, int rowCount, int explicitLayout) 
	{
		if(!this.enabled)
			return;
				
		if(HoloConfig.layoutMode == explicitLayout)
		{
			this.pageCount = 1;
		}
		else
		{
			this.pageCount = (int) Math.ceil((float) this.apps.size() / (colCount * rowCount));
			if (this.pageCount <= 0) 
			{
				this.pageCount = 1;
			}
		}
	}
	
	/**
	 * Uses the same arithmetic as computeAppPages, but over widgets, and writes the same pageCount
	 * field.
	 */
	public final void computeWidgetPages(int colCount, int rowCount, int explicitLayout) 
	{
		if(this.enabled)
			return;
		
		if(HoloConfig.layoutMode == explicitLayout)
		{
			this.pageCount = 1;
		}
		else
		{
			this.pageCount = (int) Math.ceil((float) this.widgets.size() / (colCount * rowCount));
			if (this.pageCount <= 0) 
			{
				this.pageCount = 1;
			}
		}		
	}	
}
