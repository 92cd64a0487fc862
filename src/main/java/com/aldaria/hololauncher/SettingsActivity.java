/*
 * Hosts the launcher's header-based preference screens. It builds the header list, drops either
 * the upgrade or the weather themes header depending on edition, and admits only the nine settings
 * fragments. Each fragment inflates its XML and then calls a static setup method here to attach
 * listeners or prune edition-gated items, and a refresh method to rewrite summaries from
 * AppPreferences. Changes to bound preferences reach onPreferenceChange, which may start an app,
 * shortcut or image picker. The reply returns in onActivityResult, is matched by request code, and
 * is written into settings under keys remembered before the launch; many saved changes also raise
 * launcherApp.settingsChanged.
 */
package com.aldaria.hololauncher;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.android.launcher2.LauncherApplication;
import com.aldaria.hololauncher.hd.R;
import com.aldaria.hololauncher.view.ActivityListActivity;
import com.aldaria.hololauncher.view.HideAppsActivity;
import com.aldaria.hololauncher.view.SelectAppActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener
{

    /**
     * Stays empty if the package lookup in onCreate fails; setupAboutSettings appends it to the
     * version title.
     */
    String versionName = "";
    /**
     * Filled together with versionName in onCreate, and left at 0 when the lookup fails.
     */
    private int versionCode = 0;
    /**
     * Preference store that every refresh method reads and that picker replies write to; created
     * in onCreate.
     */
    AppPreferences settings;
    LauncherApplication launcherApp;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructs it.
     */
    final Handler handler = new Handler();
    /**
     * While true, updateSummary does nothing and onPreferenceChange accepts any value without
     * opening pickers or dialogs.
     */
    boolean changesSuppressed = false;
    PackageManager packageManager;
    LayoutInflater layoutInflater;
    /**
     * Decides which header is hidden, which list entries are trimmed and which preferences are
     * removed; it is set from LicenseChecker by whichever of onCreate or setListAdapter creates
     * the checker first.
     */
    boolean plusEdition = false;
    Preference iconPackPreference;
    private LicenseChecker licenseChecker;
    /**
     * Header list captured in onBuildHeaders, or rebuilt from the adapter in setListAdapter when
     * none was captured; edition-gated headers are removed from this same list in place.
     */
    private List headers;

    /**
     * Creation order matters: the license check, AppPreferences and the version fields must be
     * ready before any fragment calls a setup method that reads plusEdition, settings or
     * versionName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = getPackageManager();

        // Skipped if setListAdapter already created the checker, so the license check runs only
        // once whichever method gets there first.
        if (licenseChecker == null)
        {
            licenseChecker = new LicenseChecker(this);
            plusEdition = licenseChecker.isPlusEdition();
        }

        launcherApp = (LauncherApplication) getApplicationContext();
        settings = new AppPreferences(this);

        // Any failure leaves versionName empty and versionCode 0 instead of aborting the screen.
        try
        {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e)
        {
        }
    }

    /**
     * Keeps a reference to the list the framework fills, so setListAdapter filters that same list
     * object.
     */
    @Override
    public void onBuildHeaders(List preferences)
    {
        loadHeadersFromResource(R.xml.headers, preferences);
        headers = preferences;
    }

    /**
     * Called by the framework before it instantiates a fragment by class name; only the nine
     * settings fragments of this activity return true, and any other name is refused.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected boolean isValidFragment(String fragmentName)
    {
        return SettingsActivity$GeneralSettings.class.getName().equals(fragmentName)
                || SettingsActivity$DesktopSettings.class.getName().equals(fragmentName)
                || SettingsActivity$GesturesAndKeys.class.getName().equals(fragmentName)
                || SettingsActivity$DrawerSettings.class.getName().equals(fragmentName)
                || SettingsActivity$DockSettings.class.getName().equals(fragmentName)
                || SettingsActivity$AppearanceSettings.class.getName().equals(fragmentName)
                || SettingsActivity$UnreadCountsSettings.class.getName().equals(fragmentName)
                || SettingsActivity$BackupRestoreSettings.class.getName().equals(fragmentName)
                || SettingsActivity$AboutSettings.class.getName().equals(fragmentName);
    }

    /**
     * Replaces the adapter the framework supplies with a HeaderListAdapter over the filtered
     * headers; the supplied adapter is read only when no header list was captured.
     */
    @Override
    public void setListAdapter(ListAdapter adapter)
    {
        // Fallback when onBuildHeaders stored nothing: copy the adapter's items in order, each
        // cast to Header.
        if (headers == null)
        {
            headers = new ArrayList();
            for (int i = 0; i < adapter.getCount(); i++)
            {
                headers.add((Header)adapter.getItem(i));
            }
        }

        if (licenseChecker == null)
        {
            licenseChecker = new LicenseChecker(this);
            plusEdition = licenseChecker.isPlusEdition();
        }

        // Each search stops at the first header with the matching id; if the id is absent, the
        // variable stays null and nothing is removed for it.
        Header upgradeHeader = null;
        for (int i = 0; i < headers.size(); i++)
        {
            Header header = (Header) headers.get(i);
            if (header.id == R.id.upgrade_header)
            {
                upgradeHeader = header;
                break;
            }
        }

        Header weatherThemesHeader = null;
        for (int i = 0; i < headers.size(); i++)
        {
            Header header = (Header) headers.get(i);
            if (header.id == R.id.weather_themes_header)
            {
                weatherThemesHeader = header;
                break;
            }
        }

        // Exactly one gated header is dropped: the plus edition hides the upgrade entry, and the
        // other edition hides the weather themes entry. For example, in the plus edition with both
        // present, weather themes stays and upgrade goes.
        if (plusEdition)
        {
            if (upgradeHeader != null)
            {
                headers.remove(upgradeHeader);
            }
        }
        else
        {
            if (weatherThemesHeader != null)
            {
                headers.remove(weatherThemesHeader);
            }
        }

        super.setListAdapter(new HeaderListAdapter(this, headers, plusEdition));
    }

    /**
     * Three header ids act here instead of navigating: restart ends this process, upgrade shows
     * the upgrade dialog, and weather themes depends on edition and on an installed companion
     * package. Every other header, including null, gets the default navigation.
     */
    @Override
    public void onHeaderClick(Header header, int position)
    {
        if (header != null && header.id == R.id.restart_header)
        {
            // Killing the own pid ends the whole app process at once; nothing after this call
            // runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else if (header != null && header.id == R.id.upgrade_header)
        {
            LauncherUtils.showUpgradeDialog(this);
        }
        else if (header != null && header.id == R.id.weather_themes_header)
        {
            if (plusEdition)
            {
                // The header opens its fragment only when the companion package is present;
                // otherwise the user is sent to the package's store listing, and any launch
                // failure shows a generic error toast.
                if (isNotifierInstalled())
                {
                    super.onHeaderClick(header, position);
                }
                else
                {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.aldaria.notifier"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(this, R.string.unknow_error_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else
            {
                // Non-plus editions get the upgrade dialog even when the companion package is
                // installed.
                LauncherUtils.showUpgradeDialog(this);
            }
        }
        else
        {
            super.onHeaderClick(header, position);
        }
    }

    /**
     * The action bar home item behaves like Back, and the event still goes to the superclass
     * afterwards, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // handle item selection
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dialog ids used with showDialog: 1 builds the blocking progress spinner behind
     * showProgressDialog, 2 an IconPackDialog, and 3 a BackgroundPickerDialog, which
     * onPreferenceChange opens for dock background code 1. Other ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;

        switch (id)
        {
            case 1:
                ProgressDialog progressDialog = new ProgressDialog(this);
                dialog = progressDialog;
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setTitle(R.string.running);
                progressDialog.setMessage(getString(R.string.running));
                progressDialog.setIndeterminate(true);
                // Not cancelable, so Back does not close it; it stays up until
                // dismissProgressDialog.
                progressDialog.setCancelable(false);
                break;
            case 2:
                IconPackDialog iconPackDialog = new IconPackDialog(this);
                dialog = iconPackDialog.createDialog();
                break;
            case 3:
                BackgroundPickerDialog backgroundDialog = new BackgroundPickerDialog(this);
                dialog = backgroundDialog.createDialog();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    /**
     * Writes the bitmap as images/dock.png under the app's private files directory, replacing any
     * earlier file, and then recycles it, so callers must not use the bitmap afterwards. A null
     * bitmap does nothing. Write errors are swallowed, and settingsChanged is raised only when
     * compress returned without throwing.
     */
    private void saveDockBackground(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            BufferedOutputStream bos = null;
            try
            {
                File file = new File(this.getFilesDir(), "images");
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // shows up as an exception from FileOutputStream, which the catch absorbs.
                if (!file.exists())
                {
                    file.mkdirs();
                }
                File img = new File(file, "dock.png");
                bos = new BufferedOutputStream(new FileOutputStream(img));
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                launcherApp.settingsChanged = true;
            } catch (Exception e)
            {

            } finally
            {
                // Closing in finally releases the file handle even when compress threw; a failing
                // close is ignored.
                if (bos != null)
                {
                    try
                    {
                        bos.close();
                    } catch (Exception e)
                    {
                    }
                }
            }
            // Recycled after the stream is closed, on both success and failure, to free the pixel
            // memory.
            bitmap.recycle();
        }
    }

    /**
     * Only RESULT_OK replies are handled; cancelled pickers leave settings untouched. Request
     * codes: 1 is the app picker, 2 the shortcut source picker, 3 and 4 the created shortcuts, 5
     * the folder background image, and 6 and 7 the dock background image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            // The app picker reply carries up to three key/value pairs, each being a key passed in
            // by startAppPicker and its chosen value. A pair with an empty key is skipped, and any
            // exception silently drops the rest of the reply.
            if (requestCode == 1)
            {
                try
                {
                    String nameKey = data.getStringExtra(SelectAppActivity.appNameKey);
                    String nameValue = data.getStringExtra(SelectAppActivity.appNameValue);

                    if (!TextUtils.isEmpty(nameKey))
                    {
                        settings.putString(nameKey, nameValue);
                    }

                    String componentKey = data.getStringExtra(SelectAppActivity.appComponentKey);
                    String componentValue = data.getStringExtra(SelectAppActivity.appComponentValue);

                    if (!TextUtils.isEmpty(componentKey))
                    {
                        settings.putString(componentKey, componentValue);
                    }

                    String intentKey = data.getStringExtra(SelectAppActivity.appIntentKey);
                    String intentValue = data.getStringExtra(SelectAppActivity.appIntentValue);

                    if (!TextUtils.isEmpty(intentKey))
                    {
                        settings.putString(intentKey, intentValue);
                    }

                } catch (Exception e)
                {
                }
            }
            else if (requestCode == 5)
            {
                // The folder background image is scaled by LauncherUtils and then stored as
                // images/custom_folder_bg.png, with the same write, flag and recycle steps as
                // saveDockBackground.
                Uri imageUri = data.getData();
                if (imageUri != null)
                {
                    Bitmap bitmap = LauncherUtils.loadScaledBitmap(this, imageUri);
                    if (bitmap != null)
                    {
                        BufferedOutputStream bos = null;
                        try
                        {
                            File file = new File(this.getFilesDir(), "images");
                            if (!file.exists())
                            {
                                file.mkdirs();
                            }
                            File img = new File(file, "custom_folder_bg.png");
                            bos = new BufferedOutputStream(new FileOutputStream(img));
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            launcherApp.settingsChanged = true;
                        } catch (Exception e)
                        {

                        } finally
                        {
                            if (bos != null)
                            {
                                try
                                {
                                    bos.close();
                                } catch (Exception e)
                                {
                                }
                            }
                        }
                        bitmap.recycle();
                    }
                }
            }
            else if (requestCode == 6)
            {
                // Code 6 decodes the image at the reply's URI, and code 7 takes a bitmap from the
                // reply's data extra; both end in saveDockBackground, which ignores null.
                if (data != null)
                {
                    Bitmap bitmap = LauncherUtils.loadBitmap(this, data.getData());
                    saveDockBackground(bitmap);
                }
            }
            else if (requestCode == 7)
            {
                Bitmap bitmap = data.getParcelableExtra("data");
                saveDockBackground(bitmap);
            }
            else if (requestCode == 2)
            {
                // The picker list had one extra entry, labelled with the group_activities string;
                // choosing it opens ActivityListActivity as request 4. Any other choice returns
                // the intent of a shortcut-creating activity, which is launched as it is as
                // request 3.
                String defaultActivityLabel = getResources().getString(R.string.group_activities);
                String label = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

                if (defaultActivityLabel != null && defaultActivityLabel.equals(label))
                {
                    Intent intent = new Intent();
                    intent.setClass(this, ActivityListActivity.class);
                    startActivitySafely(intent, 4);
                }
                else
                {
                    startActivitySafely(data, 3);
                }
            }
            else if (requestCode == 4 || requestCode == 3)
            {
                // Both request 3 and request 4 end with a shortcut reply. Its intent is serialized
                // with toUri(0) and stored with its label under the keys saved by
                // startShortcutPicker; a missing intent or label stores nothing.
                Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                String label = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

                if (intent != null && label != null)
                {
                    // A privileged call action is rewritten to the plain call action before it is
                    // stored.
                    if ("android.intent.action.CALL_PRIVILEGED".equals(intent.getAction()))
                    {
                        intent.setAction(Intent.ACTION_CALL);
                    }
                    settings.setRawString(pendingNameKey, label);
                    settings.setRawString(pendingIntentKey, intent.toUri(0));
                }
            }
        }
    }

    /**
     * Rewrites one preference's summary and raises launcherApp.settingsChanged for the keys listed
     * below. List preferences first show their chosen entry. Grid keys then take their summary
     * from AppPreferences, and the wallpaper scrolling key toggles the portrait wallpaper mode
     * preference instead of raising the flag. Keys matched nowhere get only the list summary.
     */
    public final void updateSummary(final PreferenceManager preferenceManager, Preference preference)
    {
        if (changesSuppressed)
        {
            return;
        }

        final String key = preference.getKey();
        if (preference != null)
        {
            if (preference instanceof ListPreference)
            {
                updateListSummary(preference);
            }

            // Keys that need only the changed flag; a key matched neither here nor in the branches
            // below is never flagged.
            if (key.equals(getString(R.string.keep_in_memory_key)) ||
                    key.equals(getString(R.string.use_ics_search_widget_key)) ||
                    key.equals(getString(R.string.enable_scrollable_widgets_key)) ||
                    key.equals(AppPreferences.desktopGridRowsKey) ||
                    key.equals(AppPreferences.desktopGridColumnsKey) ||
                    key.equals(getString(R.string.desktop_horizontal_margin_key)) ||
                    key.equals(getString(R.string.desktop_vertical_margin_key)) ||
                    key.equals(getString(R.string.desktop_transition_effect_key)) ||
                    key.equals(getString(R.string.portrait_wallpaper_mode_key)) ||
                    key.equals(getString(R.string.show_desktop_indicator_key)) ||
                    key.equals(getString(R.string.autohide_desktop_indicator_key)) ||
                    key.equals(getString(R.string.persistent_search_bar_key)) ||
                    key.equals(getString(R.string.hide_desktop_icon_labels_key)) ||
                    key.equals(getString(R.string.hide_shadow_key)) ||
                    key.equals(getString(R.string.hide_crosshairs_key)) ||
                    key.equals(getString(R.string.auto_stretch_key)) ||
                    key.equals(getString(R.string.drawer_style_key)) ||
                    key.equals(AppPreferences.drawerLandscapeGridColumnsKey) ||
                    key.equals(AppPreferences.drawerLandscapeGridRowsKey) ||
                    key.equals(AppPreferences.drawerPortraitGridColumnsKey) ||
                    key.equals(AppPreferences.drawerPortraitGridRowsKey) ||
                    key.equals(getString(R.string.drawer_horizontal_margin_key)) ||
                    key.equals(getString(R.string.drawer_transition_effect_key)) ||
                    key.equals(getString(R.string.enable_drawer_tabs_key)) ||
                    key.equals(getString(R.string.join_all_tabs_key)) ||
                    key.equals(getString(R.string.hide_recent_tab_key)) ||
                    key.equals(getString(R.string.hide_favorite_tab_key)) ||
                    key.equals(getString(R.string.drawer_tab_icon_key)) ||
                    key.equals(getString(R.string.show_drawer_indicator_key)) ||
                    key.equals(getString(R.string.autohide_drawer_indicator_key)) ||
                    key.equals(getString(R.string.show_home_button_key)) ||
                    key.equals(getString(R.string.hide_drawer_icon_labels_key)) ||
                    key.equals(getString(R.string.enable_dock_key)) ||
                    key.equals(getString(R.string.dock_pages_key)) ||
                    key.equals(getString(R.string.dock_icons_key)) ||
                    key.equals(getString(R.string.dock_horizontal_margin_key)) ||
                    key.equals(getString(R.string.dock_vertical_margin_key)) ||
                    key.equals(getString(R.string.dock_background_key)) ||
                    key.equals(getString(R.string.show_dock_indicator_key)) ||
                    key.equals(getString(R.string.autohide_dock_indicator_key)) ||
                    key.equals(getString(R.string.dock_as_overlay_key)) ||
                    key.equals(getString(R.string.hide_folder_icon_labels_key)) ||
                    key.equals(getString(R.string.folder_labels_in_single_line_key)) ||
                    key.equals(getString(R.string.folder_preview_key)) ||
                    key.equals(getString(R.string.folder_background_key)) ||
                    key.equals(getString(R.string.folder_icon_size_key)) ||
                    key.equals(getString(R.string.folder_text_size_key)) ||
                    key.equals(getString(R.string.hide_desktop_label_shadow_key)) ||
                    key.equals(getString(R.string.desktop_labels_in_single_line_key)) ||
                    key.equals(getString(R.string.drawer_labels_in_single_line_key)) ||
                    key.equals(getString(R.string.desktop_icon_size_key)) ||
                    key.equals(getString(R.string.desktop_text_size_key)) ||
                    key.equals(getString(R.string.drawer_icon_size_key)) ||
                    key.equals(getString(R.string.drawer_text_size_key)) ||
                    key.equals(getString(R.string.dock_icon_size_key)) ||
                    key.equals(getString(R.string.enable_unread_counts_key)) ||
                    key.equals(getString(R.string.auto_report_error_usage_key)))
            {
                launcherApp.settingsChanged = true;
            }
            else if (key.equals(getString(R.string.desktop_grid_key)))
            {
                // The summary text comes from AppPreferences rather than from the preference's own
                // value.
                preference.setSummary(settings.getDesktopGrid());
                launcherApp.settingsChanged = true;
            }
            else if (key.equals(getString(R.string.wallpaper_scrolling_key)))
            {
                // Portrait wallpaper mode is enabled only while wallpaper scrolling is off; this
                // key does not raise settingsChanged itself.
                Preference portraitWallpaperMode = preferenceManager.findPreference(getString(R.string.portrait_wallpaper_mode_key));
                if (portraitWallpaperMode != null)
                {
                    portraitWallpaperMode.setEnabled(!settings.isWallpaperScrolling());
                }
            }
            else if (key.equals(getString(R.string.drawer_portrait_grid_key)))
            {
                preference.setSummary(settings.getDrawerPortraitGrid());
                launcherApp.settingsChanged = true;
            }
            else if (key.equals(getString(R.string.drawer_landscape_grid_key)))
            {
                preference.setSummary(settings.getDrawerLandscapeGrid());
                launcherApp.settingsChanged = true;
            }
        }
    }

    /**
     * Receives changes only from preferences bound through bindChangeListener. Returning true lets
     * the framework persist the new value, and unknown keys return false so the change is
     * rejected. For the gesture and key actions the new value is kept, and for APP or SHORTCUT a
     * picker is started to choose the target.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        if (changesSuppressed)
        {
            return true;
        }

        final String key = preference.getKey();

        if (key.equals(getString(R.string.dock_background_key)))
        {
            // Dock background list: code 1 opens the background picker dialog, and other codes are
            // just saved. For example, newValue "1" parses to 1 and shows dialog 3.
            int code = Integer.parseInt(String.valueOf(newValue));
            if (code == 1)
            {
                SettingsActivity.this.showDialog(3);
            }
            return true;
        }
        else if (key.equals(getString(R.string.folder_background_key)))
        {
            int code = Integer.parseInt(String.valueOf(newValue));
            // Folder background code 3 lets the user pick any image through a chooser; its reply
            // comes back as request 5.
            if (code == 3)
            {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_icon)), 5);
            }
            return true;
        }
        else if (key.equals(getString(R.string.home_key_action_key)))
        {
            // Each action stores its target under its own raw keys, and these strings must match
            // the ones refreshGesturesAndKeys reads for summaries. Values other than APP or
            // SHORTCUT need no picker and are simply accepted.
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("home_key_action_app_name", "home_key_action_app_component", "home_key_action_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("home_key_action_shortcut_name", "home_key_action_shortcut_intent");
            }
        }
        else if (key.equals(getString(R.string.long_press_menu_key_key)))
        {
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("long_press_menu_action_app_name", "long_press_menu_action_app_component", "long_press_menu_action_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("long_press_menu_action_shortcut_name", "long_press_menu_action_shortcut_intent");
            }
        }
        else if (key.equals(getString(R.string.pinch_in_key)))
        {
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("pinch_in_app_name", "pinch_in_app_component", "pinch_in_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("pinch_in_shortcut_name", "pinch_in_shortcut_intent");
            }
        }
        else if (key.equals(getString(R.string.pinch_out_key)))
        {
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("pinch_out_app_name", "pinch_out_app_component", "pinch_out_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("pinch_out_shortcut_name", "pinch_out_shortcut_intent");
            }
        }
        else if (key.equals(getString(R.string.swipe_up_key)))
        {
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("swipe_up_app_name", "swipe_up_app_component", "swipe_up_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("swipe_up_shortcut_name", "swipe_up_shortcut_intent");
            }
        }
        else if (key.equals(getString(R.string.swipe_down_key)))
        {
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("swipe_down_app_name", "swipe_down_app_component", "swipe_down_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("swipe_down_shortcut_name", "swipe_down_shortcut_intent");
            }
        }
        else if (key.equals(getString(R.string.two_fingers_swipe_up_key)))
        {
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("two_fingers_swipe_up_app_name", "two_fingers_swipe_up_app_component", "two_fingers_swipe_up_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("two_fingers_swipe_up_shortcut_name", "two_fingers_swipe_up_shortcut_intent");
            }
        }
        else if (key.equals(getString(R.string.two_fingers_swipe_down_key)))
        {
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("two_fingers_swipe_down_app_name", "two_fingers_swipe_down_app_component", "two_fingers_swipe_down_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("two_fingers_swipe_down_shortcut_name", "two_fingers_swipe_down_shortcut_intent");
            }
        }
        else if (key.equals(getString(R.string.double_tap_key)))
        {
            String value = String.valueOf(newValue);
            if ("APP".equals(value))
            {
                startAppPicker("double_tap_app_name", "double_tap_app_component", "double_tap_app_intent");
            }
            else if ("SHORTCUT".equals(value))
            {
                startShortcutPicker("double_tap_shortcut_name", "double_tap_shortcut_intent");
            }
        }
        else
        {
            // Keys not handled above are rejected, so the framework keeps the old value.
            return false;
        }

        return true;
    }

    /**
     * Hands SelectAppActivity the three storage keys along with their current raw values; the
     * reply, as request 1, returns keys and values that onActivityResult writes with putString.
     */
    private void startAppPicker(String appNameKey, String appComponentKey, String appIntentKey)
    {
        Intent intent = new Intent(this, SelectAppActivity.class);
        intent.putExtra(SelectAppActivity.appNameKey, appNameKey);
        intent.putExtra(SelectAppActivity.appNameValue, settings.getRawValue(appNameKey));

        intent.putExtra(SelectAppActivity.appComponentKey, appComponentKey);
        intent.putExtra(SelectAppActivity.appComponentValue, settings.getRawValue(appComponentKey));

        intent.putExtra(SelectAppActivity.appIntentKey, appIntentKey);
        intent.putExtra(SelectAppActivity.appIntentValue, settings.getRawValue(appIntentKey));

        // If the launch fails, startActivitySafely shows a toast and no reply arrives, so the
        // stored app stays as it was.
        startActivitySafely(intent, 1);
    }

    /**
     * Target keys for the shortcut being picked. startShortcutPicker sets them and the reply to
     * request 3 or 4 reads them; they are held only in memory.
     */
    private String pendingNameKey;
    private String pendingIntentKey;

    /**
     * Opens the system activity picker over all shortcut-creating activities, plus one custom
     * entry (the group_activities label with the home icon) that leads to ActivityListActivity.
     * The reply comes back as request 2.
     */
    private void startShortcutPicker(String nameKey, String intentKey)
    {
        pendingNameKey = nameKey;
        pendingIntentKey = intentKey;

        // The custom name list and icon list pair up by index, so they must stay the same length
        // and order.
        Bundle bundle = new Bundle();
        ArrayList<String> shortcutNames = new ArrayList<String>();
        shortcutNames.add(getString(R.string.group_activities));
        bundle.putStringArrayList(Intent.EXTRA_SHORTCUT_NAME, shortcutNames);

        ArrayList<Intent.ShortcutIconResource> shortcutIcons = new ArrayList<Intent.ShortcutIconResource>();
        shortcutIcons.add(Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher_home));
        bundle.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcons);

        // ACTION_PICK_ACTIVITY lists the activities that match the inner ACTION_CREATE_SHORTCUT
        // intent and returns the chosen one's intent.
        Intent putInIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        putInIntent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        putInIntent.putExtra(Intent.EXTRA_TITLE, getText(R.string.title_select_shortcut));
        putInIntent.putExtras(bundle);

        startActivitySafely(putInIntent, 2);
    }

    /**
     * A missing activity or a denied launch shows a toast instead of crashing; no result then
     * arrives, so any pending keys stay as they were.
     */
    private void startActivitySafely(Intent intent, int requestCode)
    {
        try
        {
            startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(this, R.string.activity_not_found,
                    Toast.LENGTH_SHORT).show();
        }
        catch (SecurityException e)
        {
            Toast.makeText(this, R.string.launch_activity_error_msg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the selected entry's label as the summary; null and non-list preferences are ignored.
     * When no value is selected, getEntry returns null and the summary is cleared.
     */
    private static void updateListSummary(Preference preference)
    {
        if (preference != null && preference instanceof ListPreference)
        {
            ListPreference listPreference = (ListPreference) preference;
            preference.setSummary(listPreference.getEntry());
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent; any normal return
     * counts as installed.
     */
    final boolean isNotifierInstalled()
    {
        PackageManager pm = getPackageManager();
        boolean isInstalled;
        try
        {
            pm.getPackageInfo("com.aldaria.notifier", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e)
        {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * In the non-plus edition, cuts a list preference down to its first three entries and values.
     * For example, a list of eight transition effects keeps the first three; a list of three or
     * fewer, or any list in the plus edition, is left as it is.
     */
    final void trimListEntries(Preference preference)
    {
        if (!plusEdition && preference != null && preference instanceof ListPreference)
        {
            ListPreference listPreference = (ListPreference) preference;
            CharSequence[] currentEntries = listPreference.getEntries();
            CharSequence[] currentEntryValues = listPreference.getEntryValues();
            // Both arrays must be longer than three so that entries and values stay aligned after
            // the cut.
            if (currentEntries.length > 3 && currentEntryValues.length > 3)
            {
                CharSequence[] entries = new CharSequence[3];
                for (int index = 0; index < 3; index++)
                {
                    entries[index] = currentEntries[index];
                }

                listPreference.setEntries(entries);

                CharSequence[] entryValues = new CharSequence[3];
                for (int index = 0; index < 3; index++)
                {
                    entryValues[index] = currentEntryValues[index];
                }

                listPreference.setEntryValues(entryValues);
            }
        }
    }

    /**
     * A null group, or a key the group cannot find, makes this a no-op.
     */
    private static void removePreference(PreferenceGroup group, String key)
    {
        if (group != null)
        {
            Preference preference = group.findPreference(key);
            if (preference != null)
            {
                group.removePreference(preference);
            }
        }
    }

    /**
     * Called from GeneralSettings after its XML is inflated: attaches the default launcher reset
     * action and, outside the plus edition, removes the widgets overlapping option from the
     * general group.
     */
    static void setupGeneralSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference defaultHome = prefManager.findPreference(activity.getString(R.string.set_default_launcher_key));
        if (defaultHome != null)
        {
            defaultHome.setOnPreferenceClickListener(new HomeResetClickListener(activity));
        }

        if (!activity.plusEdition)
        {
            PreferenceGroup general = (PreferenceGroup) prefManager.findPreference(activity.getString(R.string.general_settings_key));
            removePreference(general, activity.getString(R.string.enable_widgets_overlapping_key));
        }
    }

    static void refreshGeneralSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        updateListSummary(prefManager.findPreference(activity.getString(R.string.screen_orientation_key)));
    }

    /**
     * Points edit screens at the Launcher activity with an ACTION extra of EDIT_SCREENS, trims the
     * transition effects by edition, and removes the hide status bar option when
     * LauncherApplication reports that hiding is unsupported.
     */
    static void setupDesktopSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference screens = prefManager.findPreference(activity.getString(R.string.edit_screens_key));
        if (screens != null)
        {
            Intent id = new Intent(activity, Launcher.class);
            id.setAction("com.aldaria.hololauncher.ACTION");
            id.putExtra("ACTION", "EDIT_SCREENS");
            screens.setIntent(id);
        }

        activity.trimListEntries(prefManager.findPreference(activity.getString(R.string.desktop_transition_effect_key)));

        if (LauncherApplication.isStatusBarHidingUnsupported())
        {
            // That option is looked up in the group keyed by the literal other_settings rather
            // than by a string resource.
            removePreference((PreferenceGroup) prefManager.findPreference("other_settings"), activity.getString(R.string.hide_status_bar_key));
        }
    }

    /**
     * Rewrites the desktop summaries from stored values; the portrait wallpaper mode state follows
     * the same rule as in updateSummary, enabled only while wallpaper scrolling is off.
     */
    static void refreshDesktopSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference desktopGrid = prefManager.findPreference(activity.getString(R.string.desktop_grid_key));
        if (desktopGrid != null)
        {
            desktopGrid.setSummary(activity.settings.getDesktopGrid());
        }

        Preference portraitWallpaperMode = prefManager.findPreference(activity.getString(R.string.portrait_wallpaper_mode_key));
        if (portraitWallpaperMode != null)
        {
            portraitWallpaperMode.setEnabled(!activity.settings.isWallpaperScrolling());
        }

        updateListSummary(prefManager.findPreference(activity.getString(R.string.desktop_horizontal_margin_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.desktop_vertical_margin_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.desktop_transition_effect_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.desktop_scrolling_cache_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.persistent_search_bar_key)));
    }

    /**
     * Routes every gesture and key action preference through onPreferenceChange, so that APP and
     * SHORTCUT choices start a picker. Non-plus editions then lose five desktop gestures: pinch
     * in, pinch out, both two-finger swipes and double tap.
     */
    static void setupGesturesAndKeys(SettingsActivity activity, PreferenceManager prefManager)
    {
        activity.bindChangeListener(prefManager, R.string.home_key_action_key);
        activity.bindChangeListener(prefManager, R.string.long_press_menu_key_key);
        activity.bindChangeListener(prefManager, R.string.pinch_in_key);
        activity.bindChangeListener(prefManager, R.string.pinch_out_key);
        activity.bindChangeListener(prefManager, R.string.swipe_up_key);
        activity.bindChangeListener(prefManager, R.string.swipe_down_key);
        activity.bindChangeListener(prefManager, R.string.two_fingers_swipe_up_key);
        activity.bindChangeListener(prefManager, R.string.two_fingers_swipe_down_key);
        activity.bindChangeListener(prefManager, R.string.double_tap_key);

        if (!activity.plusEdition)
        {
            PreferenceGroup desktopGestures = (PreferenceGroup) prefManager.findPreference(activity.getString(R.string.desktop_gestures_key));
            removePreference(desktopGestures, activity.getString(R.string.pinch_in_key));
            removePreference(desktopGestures, activity.getString(R.string.pinch_out_key));
            removePreference(desktopGestures, activity.getString(R.string.two_fingers_swipe_up_key));
            removePreference(desktopGestures, activity.getString(R.string.two_fingers_swipe_down_key));
            removePreference(desktopGestures, activity.getString(R.string.double_tap_key));
        }
    }

    /**
     * For each action, APP or SHORTCUT shows the stored target's name, read with the same raw keys
     * that onPreferenceChange hands to the pickers, and any other action shows the list entry. For
     * example, swipe up set to SHORTCUT shows the value stored under swipe_up_shortcut_name. A
     * preference missing from the screen is skipped.
     */
    static void refreshGesturesAndKeys(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference homeKeyAction = prefManager.findPreference(activity.getString(R.string.home_key_action_key));
        if (homeKeyAction != null)
        {
            String action = activity.settings.getHomeKeyAction();
            if ("APP".equals(action))
            {
                homeKeyAction.setSummary(activity.settings.getRawValue("home_key_action_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                homeKeyAction.setSummary(activity.settings.getRawValue("home_key_action_shortcut_name"));
            }
            else
            {
                // Same lookup as homeKeyAction, resolved again by key; updateListSummary shows the
                // chosen entry's label.
                updateListSummary(prefManager.findPreference(activity.getString(R.string.home_key_action_key)));
            }
        }

        Preference longPressMenuAction = prefManager.findPreference(activity.getString(R.string.long_press_menu_key_key));
        if (longPressMenuAction != null)
        {
            String action = activity.settings.getLongPressMenuKey();
            if ("APP".equals(action))
            {
                longPressMenuAction.setSummary(activity.settings.getRawValue("long_press_menu_action_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                longPressMenuAction.setSummary(activity.settings.getRawValue("long_press_menu_action_shortcut_name"));
            }
            else
            {
                updateListSummary(prefManager.findPreference(activity.getString(R.string.long_press_menu_key_key)));
            }
        }

        Preference pinchInAction = prefManager.findPreference(activity.getString(R.string.pinch_in_key));
        if (pinchInAction != null)
        {
            String action = activity.settings.getPinchIn();
            if ("APP".equals(action))
            {
                pinchInAction.setSummary(activity.settings.getRawValue("pinch_in_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                pinchInAction.setSummary(activity.settings.getRawValue("pinch_in_shortcut_name"));
            }
            else
            {
                updateListSummary(prefManager.findPreference(activity.getString(R.string.pinch_in_key)));
            }
        }

        Preference pinchOutAction = prefManager.findPreference(activity.getString(R.string.pinch_out_key));
        if (pinchOutAction != null)
        {
            String action = activity.settings.getPinchOut();
            if ("APP".equals(action))
            {
                pinchOutAction.setSummary(activity.settings.getRawValue("pinch_out_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                pinchOutAction.setSummary(activity.settings.getRawValue("pinch_out_shortcut_name"));
            }
            else
            {
                updateListSummary(prefManager.findPreference(activity.getString(R.string.pinch_out_key)));
            }
        }

        Preference swipeUpAction = prefManager.findPreference(activity.getString(R.string.swipe_up_key));
        if (swipeUpAction != null)
        {
            String action = activity.settings.getSwipeUp();
            if ("APP".equals(action))
            {
                swipeUpAction.setSummary(activity.settings.getRawValue("swipe_up_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                swipeUpAction.setSummary(activity.settings.getRawValue("swipe_up_shortcut_name"));
            }
            else
            {
                updateListSummary(prefManager.findPreference(activity.getString(R.string.swipe_up_key)));
            }
        }

        Preference swipeDownAction = prefManager.findPreference(activity.getString(R.string.swipe_down_key));
        if (swipeDownAction != null)
        {
            String action = activity.settings.getSwipeDown();
            if ("APP".equals(action))
            {
                swipeDownAction.setSummary(activity.settings.getRawValue("swipe_down_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                swipeDownAction.setSummary(activity.settings.getRawValue("swipe_down_shortcut_name"));
            }
            else
            {
                updateListSummary(prefManager.findPreference(activity.getString(R.string.swipe_down_key)));
            }
        }

        Preference twoFingersSwipeUpAction = prefManager.findPreference(activity.getString(R.string.two_fingers_swipe_up_key));
        if (twoFingersSwipeUpAction != null)
        {
            String action = activity.settings.getTwoFingersSwipeUp();
            if ("APP".equals(action))
            {
                twoFingersSwipeUpAction.setSummary(activity.settings.getRawValue("two_fingers_swipe_up_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                twoFingersSwipeUpAction.setSummary(activity.settings.getRawValue("two_fingers_swipe_up_shortcut_name"));
            }
            else
            {
                updateListSummary(prefManager.findPreference(activity.getString(R.string.two_fingers_swipe_up_key)));
            }
        }

        Preference twoFingersSwipeDownAction = prefManager.findPreference(activity.getString(R.string.two_fingers_swipe_down_key));
        if (twoFingersSwipeDownAction != null)
        {
            String action = activity.settings.getTwoFingersSwipeDown();
            if ("APP".equals(action))
            {
                twoFingersSwipeDownAction.setSummary(activity.settings.getRawValue("two_fingers_swipe_down_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                twoFingersSwipeDownAction.setSummary(activity.settings.getRawValue("two_fingers_swipe_down_shortcut_name"));
            }
            else
            {
                updateListSummary(prefManager.findPreference(activity.getString(R.string.two_fingers_swipe_down_key)));
            }
        }

        Preference doubleTapAction = prefManager.findPreference(activity.getString(R.string.double_tap_key));
        if (doubleTapAction != null)
        {
            String action = activity.settings.getDoubleTap();
            if ("APP".equals(action))
            {
                doubleTapAction.setSummary(activity.settings.getRawValue("double_tap_app_name"));
            }
            else if ("SHORTCUT".equals(action))
            {
                doubleTapAction.setSummary(activity.settings.getRawValue("double_tap_shortcut_name"));
            }
            else
            {
                updateListSummary(prefManager.findPreference(activity.getString(R.string.double_tap_key)));
            }
        }
    }

    /**
     * Hidden apps opens HideAppsActivity, while edit tabs and the drawer background color get
     * click listeners. The plus edition keeps tab editing and drops the recent and favorite tab
     * toggles; the other edition does the reverse.
     */
    static void setupDrawerSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference hiddenApps = prefManager.findPreference(activity.getString(R.string.hide_apps_key));
        if (hiddenApps != null)
        {
            hiddenApps.setIntent(new Intent(activity, HideAppsActivity.class));
        }

        Preference editTabs = prefManager.findPreference(activity.getString(R.string.edit_tabs_key));
        if (editTabs != null)
        {
            editTabs.setOnPreferenceClickListener(new EditTabsClickListener(activity));
        }

        Preference drawerBgPreference = prefManager.findPreference(activity.getString(R.string.drawer_background_color_key));
        if (drawerBgPreference != null)
        {
            drawerBgPreference.setOnPreferenceClickListener(new ColorPickClickListener(activity));
        }

        PreferenceGroup tabSettings = (PreferenceGroup) prefManager.findPreference(activity.getString(R.string.tab_settings_key));

        if (!activity.plusEdition)
        {
            removePreference(tabSettings, activity.getString(R.string.edit_tabs_key));
        }
        else
        {
            removePreference(tabSettings, activity.getString(R.string.hide_recent_tab_key));
            removePreference(tabSettings, activity.getString(R.string.hide_favorite_tab_key));
        }

        // Runs after the tab pruning; in the non-plus edition it cuts the drawer transition list
        // to three entries.
        activity.trimListEntries(prefManager.findPreference(activity.getString(R.string.drawer_transition_effect_key)));
    }

    /**
     * Grid summaries come from AppPreferences; the remaining drawer lists show their chosen entry.
     */
    static void refreshDrawerSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference drawerPortraitGrid = prefManager.findPreference(activity.getString(R.string.drawer_portrait_grid_key));
        if (drawerPortraitGrid != null)
        {
            drawerPortraitGrid.setSummary(activity.settings.getDrawerPortraitGrid());
        }

        Preference drawerLandscapeGrid = prefManager.findPreference(activity.getString(R.string.drawer_landscape_grid_key));
        if (drawerLandscapeGrid != null)
        {
            drawerLandscapeGrid.setSummary(activity.settings.getDrawerLandscapeGrid());
        }

        updateListSummary(prefManager.findPreference(activity.getString(R.string.drawer_style_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.drawer_horizontal_margin_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.drawer_transition_effect_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.drawer_scrolling_cache_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.drawer_tab_icon_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.drawer_open_close_animation_key)));
    }

    /**
     * Only the dock background list needs onPreferenceChange, where code 1 opens the background
     * picker dialog.
     */
    static void setupDockSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        activity.bindChangeListener(prefManager, R.string.dock_background_key);
    }

    /**
     * Each dock list shows its chosen entry; missing preferences are skipped by updateListSummary.
     */
    static void refreshDockSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        updateListSummary(prefManager.findPreference(activity.getString(R.string.dock_pages_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.dock_icons_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.dock_horizontal_margin_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.dock_vertical_margin_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.dock_background_key)));
    }

    /**
     * Resolves a string resource to a key and makes this activity that preference's change
     * listener; a preference missing from the screen is skipped. Only bound preferences reach
     * onPreferenceChange, which rejects keys it does not handle.
     */
    private void bindChangeListener(PreferenceManager preferenceManager, int key)
    {
        Preference preference = preferenceManager.findPreference(getString(key));
        if (preference != null)
        {
            preference.setOnPreferenceChangeListener(this);
        }
    }

    /**
     * Unlike the other preferences looked up here, the icon pack preference is kept on the
     * activity in iconPackPreference. The color preferences get dialog listeners, and the folder
     * background list goes through onPreferenceChange.
     */
    static void setupAppearanceSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        activity.iconPackPreference = prefManager.findPreference(activity.getString(R.string.icon_pack_key));
        if (activity.iconPackPreference != null)
        {
            activity.iconPackPreference.setOnPreferenceClickListener(new ShowDialogClickListener(activity));
        }

        Preference colorTheme = prefManager.findPreference(activity.getString(R.string.color_theme_key));
        if (colorTheme != null)
        {
            colorTheme.setOnPreferenceClickListener(new ColorThemeClickListener(activity));
        }

        Preference labelColor = prefManager.findPreference(activity.getString(R.string.folder_label_color_key));
        if (labelColor != null)
        {
            labelColor.setOnPreferenceClickListener(new FolderLabelColorClickListener(activity));
        }

        Preference desktopLabelColor = prefManager.findPreference(activity.getString(R.string.desktop_label_color_key));
        if (desktopLabelColor != null)
        {
            desktopLabelColor.setOnPreferenceClickListener(new DesktopLabelColorClickListener(activity));
        }

        Preference drawerLabelColor = prefManager.findPreference(activity.getString(R.string.drawer_label_color_key));
        if (drawerLabelColor != null)
        {
            drawerLabelColor.setOnPreferenceClickListener(new DrawerLabelColorClickListener(activity));
        }

        Preference tabColor = prefManager.findPreference(activity.getString(R.string.drawer_tab_color_key));
        if (tabColor != null)
        {
            tabColor.setOnPreferenceClickListener(new DrawerTabColorClickListener(activity));
        }

        activity.bindChangeListener(prefManager, R.string.folder_background_key);
    }

    /**
     * The icon pack summary is the stored pack name; the folder lists show their chosen entries.
     */
    static void refreshAppearanceSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference iconPack = prefManager.findPreference(activity.getString(R.string.icon_pack_key));
        if (iconPack != null)
        {
            iconPack.setSummary(activity.settings.getIconPackName());
        }

        updateListSummary(prefManager.findPreference(activity.getString(R.string.folder_preview_key)));
        updateListSummary(prefManager.findPreference(activity.getString(R.string.folder_background_key)));
    }

    /**
     * Attaches dialog listeners to the three badge color preferences, and a notifier listener to
     * the preference keyed by the literal holo_notifier.
     */
    static void setupUnreadCountsSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference badgeBg = prefManager.findPreference(activity.getString(R.string.badge_background_color_key));
        if (badgeBg != null)
        {
            badgeBg.setOnPreferenceClickListener(new PrimaryColorClickListener(activity));
        }

        Preference badgeText = prefManager.findPreference(activity.getString(R.string.badge_text_color_key));
        if (badgeText != null)
        {
            badgeText.setOnPreferenceClickListener(new SecondaryColorClickListener(activity));
        }

        Preference badgeBorder = prefManager.findPreference(activity.getString(R.string.badge_ring_color_key));
        if (badgeBorder != null)
        {
            badgeBorder.setOnPreferenceClickListener(new TertiaryColorClickListener(activity));
        }

        Preference notifier = prefManager.findPreference("holo_notifier");
        if (notifier != null)
        {
            notifier.setOnPreferenceClickListener(new NotifierClickListener(activity));
        }
    }

    static void refreshUnreadCountsSettings()
    {
        // nothing to refresh on this screen
    }

    /**
     * Attaches separate click listeners for backing up, restoring and resetting settings, and for
     * backing up and restoring shortcuts; any preference missing from the screen is skipped.
     */
    static void setupBackupRestoreSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference backup = prefManager.findPreference(activity.getString(R.string.backup_settings_key));
        if (backup != null)
        {
            backup.setOnPreferenceClickListener(new BackupClickListener(activity));
        }

        Preference restore = prefManager.findPreference(activity.getString(R.string.restore_settings_key));
        if (restore != null)
        {
            restore.setOnPreferenceClickListener(new RestoreClickListener(activity));
        }

        Preference reset = prefManager.findPreference(activity.getString(R.string.reset_settings_key));
        if (reset != null)
        {
            reset.setOnPreferenceClickListener(new ResetSettingsClickListener(activity));
        }

        Preference backupShortcuts = prefManager.findPreference(activity.getString(R.string.backup_shortcuts_key));
        if (backupShortcuts != null)
        {
            backupShortcuts.setOnPreferenceClickListener(new BackupShortcutsClickListener(activity));
        }

        Preference restoreShortcuts = prefManager.findPreference(activity.getString(R.string.restore_shortcuts_key));
        if (restoreShortcuts != null)
        {
            restoreShortcuts.setOnPreferenceClickListener(new RestoreShortcutsClickListener(activity));
        }
    }

    static void refreshBackupRestoreSettings()
    {
        // nothing to refresh on this screen
    }

    /**
     * The rate and more apps entries get click listeners. The version title is the application
     * name, plus the " Plus" suffix in the plus edition, then a space and versionName; for
     * example, versionName 4.0 gives the name followed by " 4.0". A failed version lookup leaves a
     * trailing space. Tapping the version opens a web page in a new task.
     */
    static void setupAboutSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        Preference rate = prefManager.findPreference(activity.getString(R.string.rate_key));
        if (rate != null)
        {
            rate.setOnPreferenceClickListener(new OpenStoreLinkListener(activity));
        }

        Preference apps = prefManager.findPreference("pref_more_apps");
        if (apps != null)
        {
            apps.setOnPreferenceClickListener(new MoreAppsListener(activity));
        }

        Preference version = prefManager.findPreference(activity.getString(R.string.launcher_version_key));
        if (version != null)
        {
            String name = activity.getString(R.string.application_name);
            if (activity.plusEdition)
            {
                name += " Plus";
            }
            version.setTitle(name + " " + activity.versionName);

            Uri uri = Uri.parse("http://forum.xda-developers.com/showthread.php?t=1800872");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            version.setIntent(intent);
        }
    }

    /**
     * Only the auto update list needs its summary refreshed on this screen.
     */
    static void refreshAboutSettings(SettingsActivity activity, PreferenceManager prefManager)
    {
        updateListSummary(prefManager.findPreference(activity.getString(R.string.auto_update_key)));
    }

    /**
     * Builds a name from the current local time: year, month and day joined by dashes, an
     * underscore, then hours (24-hour), minutes and seconds with no separators, and a .bak suffix.
     * Names sort by time within one time zone, and two backups in the same second get the same
     * name.
     */
    static String createBackupFileName()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
        Date date = new Date();
        return format.format(date) + ".bak";
    }

    /**
     * Shows dialog id 1, the non-cancelable spinner from onCreateDialog.
     */
    public final void showProgressDialog()
    {
        showDialog(1);
    }

    /**
     * dismissDialog throws IllegalArgumentException for an id that was never shown through
     * showDialog, so calling this without a prior show does nothing.
     */
    public final void dismissProgressDialog()
    {
        try
        {
            dismissDialog(1);
        }
        catch (IllegalArgumentException e)
        {
            // the progress dialog was not shown
        }
    }
}
