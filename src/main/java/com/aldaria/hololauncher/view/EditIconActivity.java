/*
 * Lets the user rename a launcher shortcut or folder and change its icon, then returns the new
 * label and icon as shortcut extras in the result intent. onCreate takes the item from
 * app.editItem, but only when the activity was started with ACTION_EDIT, and fills in the label
 * and the current icon. Tapping the icon opens a picker dialog. The picker activities report back
 * through onActivityResult, which stores the chosen bitmap in iconBitmap. OK builds the result
 * from shortcutIntent, the label and the chosen icon; Cancel clears app.editItem and
 * app.editFolder before finishing.
 */
package com.aldaria.hololauncher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.launcher2.FolderIcon;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.IconUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.LauncherApplication;
import com.android.launcher2.ShortcutInfo;
import com.aldaria.hololauncher.Launcher;
import com.aldaria.hololauncher.LauncherUtils;
import com.aldaria.hololauncher.hd.R;

public class EditIconActivity extends Activity
	implements View.OnClickListener{
	private Button cancelButton;
	private Button okButton;
	boolean isTablet = false;

	private LauncherApplication app;

	PackageManager packageManager;

    private Intent shortcutIntent;

    private EditText labelInput;

    ImageButton pickIconButton;
    
    boolean shouldScaleIcon = false;
    Bitmap iconBitmap;
    ItemInfo editedItem;
    Intent.ShortcutIconResource iconResource, defaultIconResource;
    LayoutInflater inflater;

    int iconSize;

    /**
     * PICK_APPLICATION_ICON serves both as a request code and as a dialog id (showDialog).
     * PICK_ICONPACK_DIALOG is only a dialog id in onCreateDialog, so its value 2 does not clash
     * with the request code PICK_THIRD_PARTY_ICON.
     */
    private static final int PICK_APPLICATION_ICON = 1;
    private static final int PICK_THIRD_PARTY_ICON = 2;
    private static final int PICK_ICONPACK_ICON = 3;
    private static final int PICK_ICONPACK_DIALOG = 2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the cancelled result first, so that leaving by Back or any path other than OK
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        app = (LauncherApplication)getApplication();
        this.setContentView(R.layout.edit_icon);
        pickIconButton = (ImageButton) findViewById(R.id.pick_icon);
        pickIconButton.setOnClickListener(this);
        pickIconButton.setEnabled(false);
        okButton = (Button) findViewById(R.id.ok);
        okButton.setEnabled(false);
        okButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        labelInput = (EditText) findViewById(R.id.label);
        packageManager = getPackageManager();
        iconSize = (int) this.getResources().getDimension(
        		android.R.dimen.app_icon_size);
        // Make sure this activity was started from the appropriate intent
        final Intent editIcon = getIntent();
        // Without an ACTION_EDIT intent editedItem stays null, and the icon and OK buttons stay
        // disabled from the steps above.
        if (editIcon == null
            || !Intent.ACTION_EDIT.equals(editIcon.getAction())) {
            editedItem = null;
        } else {
        	editedItem = app.editItem;
        }
        if (editedItem != null) {
        	if (editedItem instanceof ShortcutInfo) {
	            final ShortcutInfo info = (ShortcutInfo) editedItem;
                shortcutIntent = info.intent;
	            labelInput.setText(info.title);
	            pickIconButton.setImageBitmap(info.getIcon(app.iconCache));
	            pickIconButton.setEnabled(true);
	            okButton.setEnabled(true);
	            ComponentName activity = shortcutIntent.getComponent();
	            if (activity != null) {
	            	// A shortcut whose component is the Launcher class and whose action is the
	            	// launcher's own ACTION string is the search widget, so no activity icon
	            	// resource is looked up for it.
	            	boolean searchWidget = activity.getClassName().equals(
	    					Launcher.class.getName())
	    					&& "com.aldaria.hololauncher.ACTION".equals(
	    							shortcutIntent.getAction());
	            	if (!searchWidget) {                
	                    ActivityInfo activityInfo = null;
	            		try {
	                            // A missing package or activity is swallowed here; activityInfo
	                            // then stays null and iconResource is left unset.
	                            activityInfo = packageManager.getActivityInfo(
	                                activity, 0 );
	                    } catch(PackageManager.NameNotFoundException e) {
	                    }
	                    if (activityInfo != null) {
	                    	iconResource = new Intent.ShortcutIconResource();
	                    	iconResource.packageName = activityInfo.packageName;
	                    	try {
	                            Resources resources = packageManager
	                            .getResourcesForApplication(
	                            iconResource.packageName);
	                            // Turns the activity's numeric icon id into a full resource name
	                            // in its own package; if either lookup fails, iconResource is
	                            // reset to null.
	                            iconResource.resourceName = resources
	                            .getResourceName(
	                            activityInfo.getIconResource());
	                    	} catch(PackageManager.NameNotFoundException e) {
	                            iconResource = null;
	                    	} catch (Resources.NotFoundException e1) {
	                            iconResource = null;
	                        }
	                    }
	            	}
	            }
	            
        	} else if (editedItem instanceof FolderInfo) {
	            FolderInfo info = (FolderInfo) editedItem;
	            // A folder with a custom bitmap shows that bitmap. Otherwise setIconFromFolder
	            // shows the folder's generated preview instead.
	            iconBitmap = info.getIcon();
	            if (iconBitmap != null) {
	            	pickIconButton.setImageBitmap(iconBitmap);
	            } else {
	            	setIconFromFolder();
	            }
	            labelInput.setText(info.title);
	            pickIconButton.setEnabled(true);
	            okButton.setEnabled(true);
        	}       
        }
    }
    
    @Override
	public void onStart() {
    	super.onStart();
    }
    
    /**
     * Reads the folder view from app.editFolder. An empty folder gets no image but a fixed
     * app_icon_size box, so the button keeps an icon-sized area; otherwise the preview drawable is
     * shown at wrap_content. Clearing iconBitmap means OK sends no custom bitmap for the folder.
     */
    final void setIconFromFolder() {
    	FolderIcon folderIcon = (FolderIcon) app.editFolder;
    	if (folderIcon.getItemCount() == 0) {
    		pickIconButton.setImageDrawable(null);
    		int size = (int) getResources().getDimension(R.dimen.app_icon_size);
    		pickIconButton.getLayoutParams().width = size;
    		pickIconButton.getLayoutParams().height = size;
		} else {
			pickIconButton.setImageDrawable(folderIcon.getPreviewIcon().getDrawable());
			pickIconButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			pickIconButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
    	iconBitmap = null;
    }
    
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);          
        // Cancelled picks leave the current iconBitmap and button image unchanged.
        if (resultCode != RESULT_OK)
        	return;
        switch(requestCode) {
        case PICK_APPLICATION_ICON:
        	if (data == null)
        		return;
        	Uri selectedImageUri = data.getData();
        	// A gallery-style pick returns a content Uri, which LauncherUtils decodes and scales;
        	// a failed decode leaves the button unchanged.
        	iconBitmap = LauncherUtils.loadScaledBitmap(this, selectedImageUri);
        	if (iconBitmap == null)
        		return;
        	break;
        case PICK_THIRD_PARTY_ICON:
        	iconBitmap = (Bitmap) data.getParcelableExtra("data");
        	if (iconBitmap == null)
        		return;
        	// Third-party pickers return the bitmap in the "data" extra, and it is always rescaled
        	// to launcher icon size.
        	iconBitmap = IconUtils.scaleIcon(iconBitmap, this);
        	break;
        case PICK_ICONPACK_ICON:
        	iconBitmap = (Bitmap) data.getParcelableExtra("icon");
        	if (iconBitmap == null)
        		return;
        	// Icon pack bitmaps are rescaled only when shouldScaleIcon has been set to true; the
        	// field starts as false.
        	if (shouldScaleIcon) {
        		iconBitmap = IconUtils.scaleIcon(iconBitmap, this);
        	}
        	break;
        default:
        	return;
		}
		// Only a pick that produced a bitmap reaches this point; the button switches to
		// wrap_content so it fits the new image.
		pickIconButton.setImageBitmap(iconBitmap);
        pickIconButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        pickIconButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    
	public void onClick(View v) {
		if (v.equals(cancelButton)) {
            app.editItem = null;
            app.editFolder = null;
            finish();
		} else if (v.equals(okButton)) {
			Intent.ShortcutIconResource iconRes = null;
            final Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        labelInput.getText().toString());
            // A picked bitmap takes priority. If there is none, defaultIconResource is sent if it
            // is set; otherwise the result carries no icon extra at all.
            if (iconBitmap == null) {
            	if (defaultIconResource != null) {
        			iconRes = defaultIconResource;
        			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        		}
            } else {
            	intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
            }
            setResult(RESULT_OK, intent);
            finish();
		} else if (v.equals(pickIconButton)) {
			showDialog(PICK_APPLICATION_ICON);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null, so showDialog creates no dialog for them.
		Dialog dialog = null;
        switch(id) {
    	case PICK_APPLICATION_ICON:
    		dialog = new IconTypeDialog(this, (byte) 0).createDialog();
    		break;
    	case PICK_ICONPACK_DIALOG:
    		dialog = new IconPackDialog(this).createDialog();
    		break;
        }
        return dialog;	
	}
}
