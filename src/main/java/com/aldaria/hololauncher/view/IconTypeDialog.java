/*
 * Builds and handles the list dialog that offers four ways to set an edited item's icon: restore
 * the default, pick a picture, pick and crop a picture, or choose from an icon pack. createDialog
 * must run before any click, because it fills the keys list that onClick uses to map the tapped
 * row index to an action. Restoring the default writes the bitmap straight into the activity's
 * fields and pick button. The picture options start a picker with request code 1 or 2, and the
 * icon pack option shows the activity's dialog 2.
 */
package com.aldaria.hololauncher.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.launcher2.FolderInfo;
import com.android.launcher2.IconUtils;
import com.android.launcher2.ShortcutInfo;
import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.List;

final class IconTypeDialog
implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener
{
  private ArrayAdapter iconAdapter;
  /**
   * Option keys in display order, parallel to iconAdapter, so entry i names the action for row i.
   */
  private List keys;
  final EditIconActivity activity;
  private String defaultIconKey;
  private String pickPictureKey;
  private String cropPictureKey;
  private String iconPackKey;

  private IconTypeDialog(EditIconActivity activity)
  {
    this.activity = activity;
    this.defaultIconKey = "default_icon";
    this.pickPictureKey = "select_picture";
    this.cropPictureKey = "crop_picture";
    this.iconPackKey = "icon_pack";
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  IconTypeDialog(EditIconActivity activity, byte unused)
  {
    this(activity);
  }

  final Dialog createDialog()
  {
    // Both lists are rebuilt on each call, which keeps labels and keys aligned if the dialog is
    // created again.
    this.keys = new ArrayList();
    this.iconAdapter = new ArrayAdapter(this.activity, R.layout.add_list_item);
    this.iconAdapter.add(this.activity.getString(R.string.default_icon));
    this.keys.add(this.defaultIconKey);
    this.iconAdapter.add(this.activity.getString(R.string.select_picture));
    this.keys.add(this.pickPictureKey);
    this.iconAdapter.add(this.activity.getString(R.string.crop_picture));
    this.keys.add(this.cropPictureKey);
    this.iconAdapter.add(this.activity.getString(R.string.icon_pack));
    this.keys.add(this.iconPackKey);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle(this.activity.getString(R.string.icon_type));
    // Item clicks come back to this object, so which in onClick is the row index.
    builder.setAdapter(this.iconAdapter, this);
    builder.setInverseBackgroundForced(false);
    AlertDialog dialog = builder.create();
    dialog.setOnCancelListener(this);
    dialog.setOnDismissListener(this);
    dialog.setOnShowListener(this);
    return dialog;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Rejects indices outside the key list, including the negative ids that dialog buttons use.
    if ((which >= 0) && (which < this.keys.size()))
    {
      String key = (String)this.keys.get(which);
      if (this.defaultIconKey.equals(key))
      {
        if ((this.activity.editedItem instanceof ShortcutInfo))
        {
          // Restoring a shortcut's default needs its stored icon resource; without one, nothing
          // changes.
          if (this.activity.iconResource != null)
          {
            this.activity.defaultIconResource = this.activity.iconResource;
            Resources resources = null;
            try
            {
              resources = this.activity.packageManager.getResourcesForApplication(this.activity.defaultIconResource.packageName);
            }
            catch (PackageManager.NameNotFoundException e)
            {
              // the icon is left unchanged when the package is gone
            }
            if (resources != null)
            {
              // With null type and package, resourceName must be a fully qualified name; a result
              // of 0 means it was not found and the icon is kept.
              int identifier = resources.getIdentifier(this.activity.defaultIconResource.resourceName, null, null);
              if (identifier != 0)
              {
                // The drawable is turned into a launcher icon bitmap, which is kept in the
                // activity and shown on the pick button.
                this.activity.iconBitmap = IconUtils.createIconBitmap(resources.getDrawable(identifier), this.activity);
                this.activity.pickIconButton.setImageBitmap(this.activity.iconBitmap);
              }
            }
          }
        }
        else if ((this.activity.editedItem instanceof FolderInfo))
        {
          // Folders rebuild their default icon through the activity instead.
          this.activity.setIconFromFolder();
        }
      }
      else if (this.pickPictureKey.equals(key))
      {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        try
        {
          // The chooser lets the user pick among image sources, and the result returns with
          // request code 1.
          this.activity.startActivityForResult(Intent.createChooser(pickIntent, this.activity.getString(R.string.select_icon)), 1);
        }
        catch (Exception e)
        {
          // The toast shows when starting the picker throws.
          Toast.makeText(this.activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
        }
      }
      else if (this.cropPictureKey.equals(key))
      {
        Intent cropIntent = new Intent(Intent.ACTION_GET_CONTENT);
        cropIntent.setType("image/*");
        // Output size and aspect ratio both use the icon size, so a size of 72 asks for a square
        // 72 by 72 crop.
        int size = this.activity.iconSize;
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("outputX", size);
        cropIntent.putExtra("outputY", size);
        cropIntent.putExtra("aspectX", size);
        cropIntent.putExtra("aspectY", size);
        cropIntent.putExtra("noFaceDetection", true);
        // return-data asks for the cropped bitmap inside the result intent.
        cropIntent.putExtra("return-data", true);
        try
        {
          // Request code 2 tells the cropped result apart from a plain pick.
          this.activity.startActivityForResult(cropIntent, 2);
        }
        catch (Exception e)
        {
          Toast.makeText(this.activity, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
        }
      }
      else if (this.iconPackKey.equals(key))
      {
        // Shows the activity's managed dialog with id 2 for the icon pack choice.
        this.activity.showDialog(2);
      }
    }
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
  }

  @Override
  public final void onShow(DialogInterface dialog)
  {
  }
}
