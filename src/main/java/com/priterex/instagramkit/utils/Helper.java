/*
 * Static helpers that reach Android through Unity's current activity: an installed-package check,
 * messages to the Unity object "InstagramKit", and a FileProvider authority built from the app's
 * package name.
 */
package com.priterex.instagramkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class Helper {

    public static Context getCurrentContext() {
        // Null until currentActivity is assigned, and isPackageInstalled and the authority name
        // call methods on it.
        return UnityPlayer.currentActivity;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0 only tests that the package exists; NameNotFoundException is the only
            // exception turned into false.
            getCurrentContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void SendMessage(String methodName, String message) {
        UnityPlayer.UnitySendMessage("InstagramKit", methodName, message);
    }

    public static String getFileProviderAuthoityName() {
        return getCurrentContext().getPackageName() + ".instagramkit.fileprovider";
    }
}
