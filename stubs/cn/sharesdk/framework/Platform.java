/* Stand-in for Mob ShareSDK's Platform (cn.sharesdk.framework; not served): one share target app. */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A share platform, identified by its name (e.g. "Line") and the package of its Android app.
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_VIDEO = 6;

    private final Context context;
    private final String name;
    private final String packageName;

    /**
     * @param packageName package of the platform's app; null when there is no single app (the system chooser)
     */
    public Platform(Context context, String name, String packageName) {
        this.context = context;
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Whether the platform's app is installed. */
    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The content of one share, as key/value pairs.
     */
    public static class ShareParams {
        public static final String TITLE = "title";
        public static final String TEXT = "text";
        public static final String HASHTAG = "hashtag";
        public static final String TITLE_URL = "titleUrl";
        public static final String URL = "url";
        public static final String IMAGE_URL = "imageUrl";
        public static final String IMAGE_PATH = "imagePath";
        public static final String SHARE_TYPE = "shareType";
        public static final String IMAGE_ARRAY = "imageArray";
        public static final String VIDEO_PATH_ARRAY = "videoPathArray";
        public static final String HASHTAGS = "hashtags";
        public static final String ACTIVITY = "activity";
        public static final String VIDEO_URI = "videoUri";
        public static final String FILE_PATH = "filePath";

        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        /** Starts from the given values (keys as the constants above). */
        public ShareParams(Map<String, Object> values) {
            params.putAll(values);
        }

        public void setShareType(int shareType) {
            params.put(SHARE_TYPE, shareType);
        }

        public void setImageArray(String[] imageArray) {
            params.put(IMAGE_ARRAY, imageArray);
        }

        public void setVideoPathArray(String[] videoPathArray) {
            params.put(VIDEO_PATH_ARRAY, videoPathArray);
        }

        public void setHashtags(String[] hashtags) {
            params.put(HASHTAGS, hashtags);
        }

        public void setActivity(Activity activity) {
            params.put(ACTIVITY, activity);
        }

        public void setVideoUri(Uri videoUri) {
            params.put(VIDEO_URI, videoUri);
        }

        public void setFilePath(String filePath) {
            params.put(FILE_PATH, filePath);
        }

        /** A copy of the values set so far. */
        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
