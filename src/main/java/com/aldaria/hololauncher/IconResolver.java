/*
 * Maps a name to a drawable resource id. The name is lowercased, with dots turned into
 * underscores, and looked up first in the app_icons array. If that fails, a match in
 * icon_mappings_src gives an index that picks the name from icon_mappings_dst. A null or unmatched
 * name yields defaultIcon.
 */
package com.aldaria.hololauncher;

import android.content.Context;
import android.content.res.Resources;

import com.aldaria.hololauncher.hd.R;

public class IconResolver
{ 
	public static int defaultIcon = 0;
	private Context context;
	private Resources resources;
	private String[] appIconNames;
	private String[] iconSourceNames;
	private String[] iconTargetNames;
	
	public IconResolver(Context context)
	{
		this.context = context;
		this.resources = this.context.getResources();
		this.appIconNames = this.resources.getStringArray(R.array.app_icons);
		this.iconSourceNames = this.resources.getStringArray(R.array.icon_mappings_src);
		this.iconTargetNames = this.resources.getStringArray(R.array.icon_mappings_dst);
	}
	
	public int getIconResource(String resName)
	{
		if(resName == null)
			return IconResolver.defaultIcon;
		
		// For example, "Com.Example.Mail" becomes "com_example_mail".
		resName = resName.toLowerCase().replace(".", "_");
		
		String resolvedName = null;
		
		for(String name : this.appIconNames)
		{
			if(name.equalsIgnoreCase(resName))
			{
				resolvedName = name;
				break;
			}
		}
				
		if(null != resolvedName)
		{
			// getIdentifier returns 0 when no drawable of that name exists in this package.
			return this.resources.getIdentifier(resolvedName, "drawable", this.context.getPackageName());
		}
		else
		{
			int iconIndex = -1;
			for(int i = 0; i < this.iconSourceNames.length; i++)
			{
				if(this.iconSourceNames[i].equalsIgnoreCase(resName))
				{
					iconIndex = i;
					break;
				}
			}
			
			if(iconIndex >= 0)
			{
				// This relies on icon_mappings_dst having an entry at every index that
				// icon_mappings_src can match.
				return this.resources.getIdentifier(this.iconTargetNames[iconIndex], "drawable", this.context.getPackageName());
			}
			else
				return IconResolver.defaultIcon;
		}
	}
}
