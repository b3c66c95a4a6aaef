/*
 * Helpers for the launcher screen. getInstallState turns a package lookup into an installed or
 * not-installed label. applyLauncher asks the launcher chosen by title to take this app as its
 * icon pack; titles and packages live in two parallel string arrays matched by index. Each
 * supported package gets its own action and extras; a few also need a broadcast, after which the
 * launcher is simply opened. Every path that cannot start an activity ends in the same
 * launcher_noapply toast.
 */
package ddt.free.icon.packs.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.Toast;

import ddt.free.icon.packs.R;

import java.util.Arrays;

public class AppUtils {

    public static String getInstallState(Context context, String packageName) {
        try {
            // Only the NameNotFoundException matters; the returned info is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.launcher_notinstalled);
        }
    }

    // the named launcher's own apply-icon-pack intent
    public static void applyLauncher(Context context, String title) {
        Resources res = context.getResources();
        // The title must appear in launcher_titles: a missing title gives -1, and the next line
        // throws ArrayIndexOutOfBoundsException. Both arrays must keep the same order.
        int j = Arrays.asList(res.getStringArray(R.array.launcher_titles)).indexOf(title);
        String pkg = res.getStringArray(R.array.launcher_packages)[j];
        String me = context.getPackageName();
        // null when the package has no launchable activity, which includes the case where it is
        // not installed.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        Intent intent = null;
        // Some launchers take a broadcast and are then opened.
        Intent broadcast = null;
        // A package with no case leaves intent null and falls through to the toast.
        switch (pkg) {
            case "com.actionlauncher.playstore":
                // Without a launch intent this stays null and ends in the toast.
                intent = launch == null ? null : launch.putExtra("apply_icon_pack", me);
                break;
            case "org.adw.launcher":
            case "org.adwfreak.launcher":
                intent = new Intent(pkg + ".SET_THEME").putExtra(pkg + ".theme.NAME_THEMEPACKAGE", me);
                break;
            case "com.anddoes.launcher":
                intent = new Intent(pkg + ".SET_THEME").putExtra(pkg + ".THEME_PACKAGE_NAME", me);
                break;
            case "com.dlto.atom.launcher":
                intent = new Intent("com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS")
                        .putExtra("packageName", me);
                break;
            case "com.tul.aviate":
                intent = new Intent("com.tul.aviate.SET_THEME").putExtra("THEME_PACKAGE", me);
                break;
            case "org.cyanogenmod.theme.chooser":
                // The only case that names an explicit component, so it does not depend on
                // resolving the action.
                intent = new Intent(Intent.ACTION_MAIN).putExtra("pkgName", me)
                        .setComponent(new ComponentName(pkg, pkg + ".ChooserActivity"));
                break;
            case "com.gau.go.launcherex":
            case "com.gtp.nextlauncher":
                // In the launch-then-broadcast cases, a missing launch intent leaves intent null,
                // so the broadcast is never sent either.
                intent = launch;
                broadcast = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction")
                        .putExtra("type", 1).putExtra("pkgname", me);
                break;
            case "com.bam.android.inspirelauncher":
                intent = launch;
                broadcast = new Intent(pkg + ".action.ACTION_SET_THEME").putExtra("icon_pack_name", me);
                break;
            case "com.kk.launcher":
                intent = new Intent("com.kk.launcher.APPLY_ICON_THEME")
                        .putExtra("com.kk.launcher.theme.EXTRA_PKG", me)
                        .putExtra("com.kk.launcher.theme.EXTRA_NAME", context.getString(R.string.app_name));
                break;
            case "com.powerpoint45.launcher":
            case "com.powerpoint45.launcherpro":
                intent = new Intent("com.powerpoint45.action.APPLY_THEME").putExtra("icontheme", me);
                break;
            case "com.gridappsinc.launcher":
            case "com.gridappsinc.launcher.pro":
                intent = launch;
                broadcast = new Intent("com.gridappsinc.launcher.action.THEME")
                        .putExtra("iconpkg", me).putExtra("launch", true);
                break;
            case "com.teslacoilsw.launcher":
                intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME")
                        .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                        .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", me);
                break;
            case "home.solo.launcher.free":
                intent = launch;
                broadcast = new Intent("home.solo.launcher.free.APPLY_THEME")
                        .putExtra("EXTRA_PACKAGENAME", me)
                        .putExtra("EXTRA_THEMENAME", context.getString(R.string.app_name));
                break;
            case "ginlemon.flowerfree":
            case "ginlemon.flowerpro":
                intent = new Intent("ginlemon.smartlauncher.setGSLTHEME").putExtra("package", me);
                break;
        }
        if (intent != null) {
            try {
                // The broadcast goes out before the activity starts; if startActivity then throws,
                // the broadcast has already been sent.
                if (broadcast != null) {
                    context.sendBroadcast(broadcast.setPackage(pkg));
                }
                // setPackage limits resolution to the chosen launcher, so no other app can answer
                // the action.
                context.startActivity(intent.setPackage(pkg));
                return;
            } catch (ActivityNotFoundException e) {
            }
        }
        // Reached when no intent was built or when no activity could take it.
        Toast.makeText(context, R.string.launcher_noapply, Toast.LENGTH_SHORT).show();
    }
}
