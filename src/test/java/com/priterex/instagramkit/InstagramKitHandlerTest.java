package com.priterex.instagramkit;

import static com.priterex.instagramkit.ShareStoryExample.startUnity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class InstagramKitHandlerTest {

    private static final String STORY = "com.instagram.share.ADD_TO_STORY";
    private static final String FEED = "com.instagram.share.ADD_TO_FEED";

    private Activity activity;

    @Before
    public void clearStatics() throws Exception {
        // Robolectric keeps statics, here an earlier test's activity and cache folder.
        Field field = InstagramKitHandler.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        field.set(null, null);
        // FileProvider caches path rules per authority, and cleared entries are rebuilt from the
        // current activity's files folder.
        field = FileProvider.class.getDeclaredField("sCache");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /**
     * Each file holds its own name, so reading a shared URI back shows which file was shared.
     */
    private String file(String name) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        Files.writeString(file.toPath(), name);
        return file.getPath();
    }

    /**
     * Reads through the ContentResolver, so the FileProvider URI is resolved as a receiving app
     * would resolve it.
     */
    private String read(Uri uri) throws Exception {
        return new String(activity.getContentResolver().openInputStream(uri).readAllBytes());
    }

    /** Unity must get ShareFinished(result) alone; returns the started intent. */
    private Intent startedAfterFinished(String result) {
        // Comparing whole lists fails on a missing, repeated or extra message, not only on a wrong
        // result.
        assertEquals(List.of("InstagramKit.ShareFinished(" + result + ")"),
                ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).toList());
        // Null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void isAvailableOnlyWhenInstagramIsInstalled() throws Exception {
        // With no actions Instagram's package is not registered, so it must read as unavailable.
        startUnity();
        assertFalse(InstagramKitHandler.getInstance().isAvailable());
        startUnity(STORY);
        assertTrue(InstagramKitHandler.getInstance().isAvailable());
    }

    @Test
    public void imageStoryCarriesBackgroundStickerAndLink() throws Exception {
        activity = startUnity(STORY);
        InstagramKitHandler.getInstance().shareAsStory(file("picture.png"), file("sticker.png"), "https://example.com", false);
        Intent intent = startedAfterFinished("true");
        assertEquals(STORY, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertEquals("com.instagram.android", intent.getPackage());
        // Equality, not a bit test, so any flag besides read permission fails.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
        assertEquals("https://example.com", intent.getStringExtra("content_url"));
        assertEquals("picture.png", read(intent.getData()));
        assertEquals("sticker.png", read(intent.getParcelableExtra("interactive_asset_uri")));
    }

    @Test
    public void videoFallsBackToFeedWhenStoryIsNotTaken() throws Exception {
        activity = startUnity(FEED);
        // Only the feed action is registered, so a video story must come back as a feed intent.
        InstagramKitHandler.getInstance().shareAsStory(file("clip.mp4"), null, null, true);
        Intent intent = startedAfterFinished("true");
        assertEquals(FEED, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertEquals("clip.mp4", read(intent.getData()));
        // The feed intent must carry the same URI both as its data and as EXTRA_STREAM.
        assertEquals(intent.getData(), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void noInstagramEmptyPathOrMissingFileReportsFalseOnceAndStartsNothing() throws Exception {
        activity = startUnity();
        InstagramKitHandler.getInstance().shareAsStory(file("picture.png"), null, null, false);
        // Instagram is absent here, so the share must fail without starting anything.
        assertNull(startedAfterFinished("false"));
        startUnity(STORY);
        // Cases: an empty background path, a background file that does not exist, and a real
        // background with a sticker that does not exist.
        for (String[] paths : new String[][] {{"", null}, {"missing.png", null}, {file("picture.png"), "missing.png"}}) {
            // Cleared per case, so each case must log its own single false.
            ShadowLog.clear();
            InstagramKitHandler.getInstance().shareAsStory(paths[0], paths[1], null, false);
            assertNull(startedAfterFinished("false"));
        }
    }
}
