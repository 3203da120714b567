/*
 * Two static file helpers: an extension taken from the last dot of the name, and a copy that
 * overwrites any existing target.
 */
package com.priterex.instagramkit.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    /** With its dot, as ".png"; empty when there is none. */
    public static String getExtension(File file) {
        String name = file.getName();
        // lastIndexOf takes the final dot, so "clip.tar.mp4" gives ".mp4" and a dot-first name
        // such as ".nomedia" gives the whole name.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static void copy(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
