/*
 * Runnable example that sets up what Unity would provide, then shares a story from paths given as
 * system properties and prints what was started. startUnity is also used by
 * InstagramKitHandlerTest: it builds an activity, registers Instagram for the given actions, and
 * sets UnityPlayer.currentActivity, which Helper reads.
 */
package com.priterex.instagramkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** Plays Unity's part; see README. */
@RunWith(RobolectricTestRunner.class)
public class ShareStoryExample {

    /** Starts Unity's activity, with a stand-in Instagram taking the given actions. */
    static Activity startUnity(String... instagramActions) throws Exception {
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName instagram = new ComponentName("com.instagram.android", "ShareActivity");
        for (String action : instagramActions) {
            IntentFilter filter = new IntentFilter(action);
            filter.addDataType("image/*");
            filter.addDataType("video/*");
            // Added once, so several actions share one Instagram component.
            packageManager.addActivityIfNotPresent(instagram);
            packageManager.addIntentFilterForActivity(instagram, filter);
        }
        // Helper.getCurrentContext reads this static field, so it must be set before the handler
        // is used.
        return UnityPlayer.currentActivity = activity;
    }

    @Test
    public void shareStory() throws Exception {
        startUnity("com.instagram.share.ADD_TO_STORY");
        ShadowLog.stream = System.out; // shows Unity's messages
        InstagramKitHandler handler = InstagramKitHandler.getInstance();
        System.out.println("isAvailable: " + handler.isAvailable());
        // For example -Dbackground=/path/a.png; Boolean.getBoolean is true only when the property
        // "video" equals "true", ignoring case.
        handler.shareAsStory(System.getProperty("background"), System.getProperty("sticker"),
                System.getProperty("link"), Boolean.getBoolean("video"));
        Intent started = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
        System.out.println("Started: " + started + " " + (started == null ? "" : started.getData() + " " + started.getExtras()));
    }
}
