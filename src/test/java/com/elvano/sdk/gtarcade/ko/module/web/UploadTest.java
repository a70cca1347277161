/*
 * Tests file uploads from a web page through the upload screen. `chooseFile` registers a camera
 * app and a gallery app, opens the customer-service page and fires its file chooser. It keeps the
 * page, the request code it used and, through the chooser callback, the Uris the page finally
 * gets. Each test then clicks a camera or gallery row, answers the app's result or a permission
 * request, and calls `backToPage` to deliver the upload screen's result under that request code.
 * `chosen` then shows what reached the page.
 */
package com.elvano.sdk.gtarcade.ko.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.module.web.view.UploadLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** A page's file chooser → the upload screen → camera or gallery → the file handed to the page. */
public class UploadTest extends WebPages {

    /**
     * Set by `chooseFile` and read by `backToPage`; `chosen` stays null until the page's chooser
     * callback runs.
     */
    private Activity page;
    private int uploadRequest;
    private Uri[] chosen;

    /** Installs a camera and a gallery app, opens a web page and lets it ask for a file; returns the upload screen. */
    private Activity chooseFile() throws Exception {
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        // The camera and gallery need both an activity and a matching filter, or the upload screen
        // would find no apps to list.
        apps.addActivityIfNotPresent(camera);
        IntentFilter shoot = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shoot.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(camera, shoot);
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        apps.addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addDataType("image/*");
        apps.addIntentFilterForActivity(gallery, pick);
        // Storage is marked mounted so that a file for the camera photo can be created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider caches its roots statically; each test has a new external storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        loginAsGuest();
        GtarcadeSDK.getInstance().customerService(game);
        page = openNext();
        WebView web = webView(page);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen = value;
            }
        }, null);
        // The request code is read without consuming the intent, so `backToPage` can answer under
        // the same code.
        uploadRequest = shadowOf(page).peekNextStartedActivityForResult().requestCode;
        return openModel(UploadModel.class.getName());
    }

    /** The app rows: camera apps first, then gallery apps. */
    private static View row(Activity upload, int index) {
        ViewGroup card = (ViewGroup) content(upload).getChildAt(0);
        // The rows sit inside the `ScrollView`, which is the card's second child.
        return ((ViewGroup) ((ScrollView) card.getChildAt(1)).getChildAt(0)).getChildAt(index);
    }

    private static UploadLayout content(Activity upload) {
        return (UploadLayout) ((ViewGroup) upload.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Hands the upload screen's result back to the page under its request code, as Android would. */
    private void backToPage(Activity upload) {
        // Only a finished upload screen has a result to hand back.
        assertTrue(upload.isFinishing());
        shadowOf(page).callOnActivityResult(uploadRequest, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
    }

    @Test
    public void galleryPictureReachesThePage() throws Exception {
        // Only storage access is granted; a gallery pick needs no camera permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity upload = chooseFile();
        row(upload, 1).performClick();
        Intent pickIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
        // The pick intent targets the gallery package that was registered.
        assertEquals("com.example.gallery", pickIntent.getPackage());

        Uri picture = Uri.parse("content://com.example.gallery/images/7");
        shadowOf(upload).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picture));
        backToPage(upload);
        // The page receives the gallery's content Uri unchanged.
        assertEquals(Arrays.asList(picture), Arrays.asList(chosen));
    }

    @Test
    public void cameraPhotoFileReachesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Activity upload = chooseFile();
        row(upload, 0).performClick();
        Intent shootIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("com.example.camera", shootIntent.getPackage());
        Uri output = shootIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes into a Uri from the SDK's file provider, not into a path it receives
        // directly.
        assertEquals("com.elvano.sdk.gtarcade.ko.fileprovider", output.getAuthority());

        shadowOf(upload).receiveResult(shootIntent, Activity.RESULT_OK, null); // a camera answers without data
        backToPage(upload);
        assertEquals(1, chosen.length);
        // The page receives the file the camera wrote to, as a file Uri, even though the camera
        // returned no data.
        assertEquals("file", chosen[0].getScheme());
        assertTrue(new File(chosen[0].getPath()).exists()); // the file the camera wrote into
    }

    @Test
    public void refusedPermissionOpensPermissionScreenAndCloseGivesNothing() throws Exception {
        // No permission is granted here, so clicking the gallery row asks for storage access
        // first.
        Activity upload = chooseFile();
        row(upload, 1).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(upload).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the storage request as denied.
        upload.onRequestPermissionsResult(103, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Activity permission = openModel(PerPictureModel.class.getName());
        findText(permission, text("gtako_per_sdcard_warning"));
        click(permission, text("gtako_per_forward"));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The forward button opens this app's details page in the system settings.
        assertEquals("package:" + game.getPackageName(), settings.getDataString());

        ((ViewGroup) ((ViewGroup) content(upload).getChildAt(0)).getChildAt(0)).getChildAt(3).performClick(); // title bar: close
        backToPage(upload);
        // Closing the upload screen without a file hands the page an empty array, not null.
        assertEquals(0, chosen.length);
    }
}
