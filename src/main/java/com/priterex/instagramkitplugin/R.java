package com.priterex.instagramkitplugin;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}
        public static final int instagram_kit_file_paths = 0x7f0d0001;
    }
}
