/*
 * Holds shared static text used when sharing, a prefix for building an app's store page from its
 * package name, and a check for whether a package is installed.
 */
package photoeditor.rainphotoeditornew.globals;

import android.content.Context;
import android.content.pm.PackageManager;

public class Globals {
    public static String shareMessage = "Have a look at the photo I just edited!";
    public static String storeLinkPrefix = "https://play.google.com/store/apps/details?id=";

    /** True when the package manager knows the given package. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is turned
            // into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
