package com;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class IntentKeys {
    /**
     * Which editor slot the effect screen works on: 0 the first photo, 1 the second.
     */
    public static final String EXTRA_FRAME_NO = "frame_no";

    public static final String facebookPackage = "com.facebook.katana";
    public static final String whatsappPackage = "com.whatsapp";
    public static final String instagramPackage = "com.instagram.android";

    /**
     * The folder the editor saves into and MyCreationActivity lists: Pictures/PhotoFrame.
     */
    public static String getScanPath(Context context) {
        // Public Pictures folder. CreationsTest builds the same path by hand, so a rename has to
        // change both places.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoFrame").getPath();
    }
}
