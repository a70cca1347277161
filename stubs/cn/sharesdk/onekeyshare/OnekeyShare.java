/* Stand-in for Mob ShareSDK's OnekeyShare kit (cn.sharesdk.onekeyshare; not served): builds one share and sends it. */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.util.HashMap;

/**
 * Collects the content of one share, then {@link #show(Context)} hands it to the chosen platform's app
 * with an ACTION_SEND intent (or to the system chooser when no platform was set).
 */
public class OnekeyShare {
    /** Action code reported to the {@link PlatformActionListener} for a share. */
    private static final int ACTION_SHARE = 9;

    private final HashMap<String, Object> values = new HashMap<>();
    private String platform;
    private boolean silent;
    private boolean disableSSO;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Kept for the API; this stand-in never authorizes. */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    /** Kept for the API; this stand-in has no edit page and always shares directly. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTitle(String title) {
        values.put(ShareParams.TITLE, title);
    }

    public void setText(String text) {
        values.put(ShareParams.TEXT, text);
    }

    public void setHashtag(String hashtag) {
        values.put(ShareParams.HASHTAG, hashtag);
    }

    public void setTitleUrl(String titleUrl) {
        values.put(ShareParams.TITLE_URL, titleUrl);
    }

    public void setImageUrl(String imageUrl) {
        values.put(ShareParams.IMAGE_URL, imageUrl);
    }

    public void setImagePath(String imagePath) {
        values.put(ShareParams.IMAGE_PATH, imagePath);
    }

    public void setUrl(String url) {
        values.put(ShareParams.URL, url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Lets the customize callback adjust the content, then sends it to the platform's app and reports
     * onComplete; reports onError when the app is not installed or cannot take the share.
     */
    public void show(Context context) {
        Platform target = TextUtils.isEmpty(platform)
                ? new Platform(context, "", null) : ShareSDK.getPlatform(platform);
        ShareParams params = new ShareParams(values);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        HashMap<String, Object> shared = params.toMap();
        if (target.getPackageName() != null && !target.isClientValid()) {
            if (callback != null) {
                callback.onError(target, ACTION_SHARE, new Throwable("client not installed"));
            }
            return;
        }
        Intent intent = buildIntent(shared);
        if (target.getPackageName() != null) {
            intent.setPackage(target.getPackageName());
        } else {
            intent = Intent.createChooser(intent, (String) shared.get(ShareParams.TITLE));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No activity of that app takes the share, or the content cannot be sent (e.g. a file Uri).
            if (callback != null) {
                callback.onError(target, ACTION_SHARE, e);
            }
            return;
        }
        if (callback != null) {
            callback.onComplete(target, ACTION_SHARE, shared);
        }
    }

    /**
     * ACTION_SEND with the title as subject; text, hashtags and links as text; a video or local image as stream.
     */
    private static Intent buildIntent(HashMap<String, Object> shared) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        appendLine(text, (String) shared.get(ShareParams.TEXT));
        appendLine(text, (String) shared.get(ShareParams.HASHTAG));
        String[] hashtags = (String[]) shared.get(ShareParams.HASHTAGS);
        if (hashtags != null) {
            for (String hashtag : hashtags) {
                appendLine(text, hashtag);
            }
        }
        appendLine(text, (String) shared.get(ShareParams.TITLE_URL));
        appendLine(text, (String) shared.get(ShareParams.URL));

        Object shareType = shared.get(ShareParams.SHARE_TYPE);
        Uri stream = null;
        String mimeType = "text/plain";
        if (shareType != null && (Integer) shareType == Platform.SHARE_VIDEO) {
            stream = (Uri) shared.get(ShareParams.VIDEO_URI);
            String video = (String) shared.get(ShareParams.FILE_PATH);
            String[] videos = (String[]) shared.get(ShareParams.VIDEO_PATH_ARRAY);
            if (TextUtils.isEmpty(video) && videos != null && videos.length > 0) {
                video = videos[0];
            }
            if (stream == null && !TextUtils.isEmpty(video) && video.startsWith("http")) {
                appendLine(text, video);
            } else if (stream == null) {
                stream = toUri(video);
            }
            mimeType = "video/*";
        } else {
            String image = (String) shared.get(ShareParams.IMAGE_PATH);
            String[] images = (String[]) shared.get(ShareParams.IMAGE_ARRAY);
            if (TextUtils.isEmpty(image) && images != null && images.length > 0) {
                image = images[0];
            }
            if (!TextUtils.isEmpty(image) && image.startsWith("http")) {
                appendLine(text, image);
            } else if (!TextUtils.isEmpty(image)) {
                stream = toUri(image);
                mimeType = "image/*";
            }
            appendLine(text, (String) shared.get(ShareParams.IMAGE_URL));
        }

        String title = (String) shared.get(ShareParams.TITLE);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (text.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setType(stream == null ? "text/plain" : mimeType);
        return intent;
    }

    private static void appendLine(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }

    /** A local path as a file Uri, anything with a scheme as parsed; null for an empty value. */
    private static Uri toUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
