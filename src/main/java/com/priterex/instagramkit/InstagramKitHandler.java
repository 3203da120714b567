/*
 * Shares a background image or video, with an optional sticker image and link, to Instagram's
 * story composer through an explicit intent. shareAsStory copies each input file into a private
 * cache folder with getCachedFileUri, which returns a FileProvider content URI or null when the
 * copy fails. It then grants read access and tries the ADD_TO_STORY action; if nothing resolves,
 * it retries with ADD_TO_FEED. Outcomes are reported by sending a ShareFinished message of "true"
 * or "false".
 */
package com.priterex.instagramkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.priterex.instagramkit.utils.FileUtils;
import com.priterex.instagramkit.utils.Helper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Following class handles instagram story share.
 */
public class InstagramKitHandler {

    /**
     * Created on the first getInstance call; the context is captured at that moment and reused by
     * every later share.
     */
    private static InstagramKitHandler INSTANCE;
    private Context mContext;

    public static InstagramKitHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InstagramKitHandler();
        }
        return INSTANCE;
    }

    private InstagramKitHandler() {
        // shareAsStory later casts this context to Activity, so it must be an Activity when
        // sharing.
        mContext = Helper.getCurrentContext();
    }


    /**
     * Check availability of application in device
     *
     * @return true if application is available in device
     */
    public boolean isAvailable() {
        return Helper.isPackageInstalled("com.instagram.android");
    }

    /**
     * Share instagram story
     *
     * @param filePath        background image or video
     * @param stickerFilePath image
     * @param article         link
     * @param isVideo         is video
     */
    public void shareAsStory(String filePath, String stickerFilePath, String article, boolean isVideo) {

        Log.d("InstagramKitHandler", "File path : " + filePath + " Sticker Path : " + stickerFilePath);

        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        Activity activity = (Activity) mContext;

        Uri uri = null;
        // A null or empty path leaves uri null, which the check below handles the same way as a
        // failed copy.
        final boolean hasImage = filePath != null && !filePath.isEmpty();
        if (hasImage) {
            if (!isVideo) {
                // The cache names are fixed, so each share overwrites the previous copy. For
                // example, any image becomes "backgroundImage" plus whatever
                // FileUtils.getExtension returns.
                uri = getCachedFileUri(filePath, "backgroundImage");
                intent.setDataAndType(uri, "image/*");
            } else {
                uri = getCachedFileUri(filePath, "backgroundVideo");
                intent.setDataAndType(uri, "video/*");
            }
        }
        if (uri == null) {
            Log.e("InstagamKitHandler", "FilePath is empty/null or copy failed");
            Helper.SendMessage("ShareFinished", "false");
            return;
        }


        // The sticker is optional, but if one is given and its copy fails, the whole share stops
        // with "false".
        if (stickerFilePath != null && !stickerFilePath.isEmpty()) {
            // For a sticker image, you must use "interactive_asset_uri".
            Uri stickerUri = getCachedFileUri(stickerFilePath, "stickerImage");
            if (stickerUri == null) {
                Helper.SendMessage("ShareFinished", "false");
                return;
            }
            intent.putExtra("interactive_asset_uri", stickerUri);
            // Intent grant flags cover the data URI, not URIs in extras, so the sticker needs this
            // explicit grant.
            activity.grantUriPermission("com.instagram.android", stickerUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        if (article != null && !article.isEmpty()) {
            //to add clickable link, use URL.
            intent.putExtra("content_url", article);
        }

        // setFlags replaces all flags; this grants the receiver read access to the background data
        // URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.instagram.android");

        // This query is used only for logging.
        List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        Log.d("InstagramKitHandler", "Activities found : " + activities.size());
        for (ResolveInfo info : activities) {
            Log.d("InstagamKitHandler", "Package Name : " + info.resolvePackageName + " " + info.toString());
        }

        // Returns null when no activity in the Instagram package handles the story action.
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo == null) {
            Log.w("InstagramKitHandler", "Trying with feed as story isn't supported...");
            // The fallback keeps the data, type and extras already set and also adds the
            // background URI as EXTRA_STREAM.
            intent.setAction("com.instagram.share.ADD_TO_FEED");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            resolveInfo = activity.getPackageManager().resolveActivity(intent, 0);
        }

        if (resolveInfo != null) {
            // "true" is sent right after launch, without waiting for the activity result.
            activity.startActivityForResult(intent, 0);
            Helper.SendMessage("ShareFinished", "true");
        } else {
            Log.e("InstagamKitHandler", "Failed to resolve instragram intent " + intent);
            Helper.SendMessage("ShareFinished", "false");
        }
    }

    /**
     * Copies into <cacheDir>/instagram_kit_media/<fileName><extension>, creating the folder if
     * needed. On IOException it returns null.
     */
    private Uri getCachedFileUri(String filePath, String fileName) {
        File cacheDir = new File(mContext.getCacheDir() + "/instagram_kit_media");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        File cacheFile = new File(cacheDir.getAbsolutePath() + "/" + fileName + FileUtils.getExtension(new File(filePath)));

        Uri uri = null;
        try {
            FileUtils.copy(new File(filePath), cacheFile);
            uri = FileProvider.getUriForFile(mContext, Helper.getFileProviderAuthoityName(), cacheFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uri;
    }


}
