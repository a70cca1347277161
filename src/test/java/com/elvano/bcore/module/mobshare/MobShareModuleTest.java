/*
 * Drives MobShareModule the way the bcore host does, then checks the JSON results its listener
 * collects and the share intents the Robolectric activity records. Every test relies on
 * hostStartsModule having run appOnCreate, setActivity and setModuleListener in that order, so
 * callFunction has an activity to start shares from and a listener to report to. MobShareModule
 * and MobShareHandler are singletons, so state such as the read flag and the handler's callback
 * carries over between calls and between tests. Results are read back by index, so each assertion
 * depends on how many results the earlier calls in the same test produced.
 */
package com.elvano.bcore.module.mobshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.sharesdk.framework.ShareSDK;

import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.sdk.gtarcade.ko.SdkTestRunner;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.mob.MobSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The bcore host drives the share module; results reach its listener as {"code":N,"msg":…}. */
@RunWith(SdkTestRunner.class)
public class MobShareModuleTest {
    /**
     * Package name installed in the shadow package manager so that shares with platform code "11"
     * find a client.
     */
    private static final String LINE = "jp.naver.line.android";

    /**
     * The singleton instance, so a field one test changes (isRead, for one) is still changed in
     * the next test unless that test resets it.
     */
    private final MobShareModule module = MobShareModule.getInstance();
    /**
     * Every listener result in arrival order; assertResult reads it by index, so a call that
     * reports twice or not at all shifts every later index.
     */
    private final List<String> results = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void hostStartsModule() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Foreign mode is set before appOnCreate because, as the domestic test shows, the policy
        // grant in domestic mode waits for the stored read flag.
        BCoreUrls.getInstance().setForeign(true);
        module.appOnCreate(app);
        module.setActivity(activity);
        // The listener also asserts the module and function names, so a result reported under any
        // other name fails the test at once.
        module.setModuleListener(new OnModuleListener() {
            @Override
            public void onModule(String moduleName, String functionName, String result) {
                assertEquals("mobsharesdk", moduleName);
                assertEquals("mobShare", functionName);
                results.add(result);
            }
        });
    }

    @After
    public void backToForeign() {
        // BCoreUrls is a singleton and the domestic test switches foreign mode off, so it is
        // switched back on after every test.
        BCoreUrls.getInstance().setForeign(true);
    }

    @Test
    public void shareToInstalledAppReportsSuccess() throws Exception {
        // One more appOnCreate in foreign mode, after the one in setup, must raise the grant count
        // by exactly one, with a true grant result.
        int grants = MobSDK.getPolicyGrantCount();
        module.appOnCreate(app);
        assertEquals(grants + 1, MobSDK.getPolicyGrantCount());
        assertEquals(Boolean.TRUE, MobSDK.getPolicyGrantResult());
        install(LINE);

        // callFunction returns null for mobShare; the outcome arrives only through the listener.
        assertNull(module.callFunction("mobShare", share("11", "Title", "Hello", "https://img.example/a.png",
                "https://game.example")));

        assertEquals(1, results.size());
        assertResult(1, "分享成功", 0);
        Intent sent = nextShare();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(LINE, sent.getPackage());
        assertEquals("Title", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text extra joins content, url and image with newlines in that order: "Hello", then
        // the game link, then the image link.
        assertEquals("Hello\nhttps://game.example\nhttps://img.example/a.png", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resultCodesForCancelErrorMissingClientAndWechat() throws Exception {
        install(LINE);
        module.callFunction("mobShare", share("11", "T", "C", "", ""));
        // Firing the handler's shared callback by hand stands for the share kit's cancel; it
        // arrives as code 2 at index 1, after the immediate success of the call above at index 0.
        MobShareHandler.getInstance().callback.onCancel(ShareSDK.getPlatform("Line"), 9);
        assertResult(2, "分享取消", 1);

        // Facebook skips the client check; the share kit then fails on the missing app.
        module.callFunction("mobShare", share("7", "T", "C", "", ""));
        // The exception text becomes msg unchanged, with code 3; this call reports only the error,
        // since the next call's result lands at index 3.
        assertResult(3, "java.lang.Throwable: client not installed", 2);

        // A missing client is reported before any share starts; late events of that call are dropped.
        nextShare();
        module.callFunction("mobShare", share("9", "T", "C", "", ""));
        // Code 4 with no intent started: the client check fails before the share kit is reached.
        assertResult(4, "目前您的客户端版本过低或未安装，需要升级或安装才能使用", 3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A cancel arriving after a missing-client report adds nothing, so the count stays at 4.
        MobShareHandler.getInstance().callback.onCancel(ShareSDK.getPlatform("KakaoTalk"), 9);
        assertEquals(4, results.size());

        // No platform code: not the last share's platform, but the system chooser.
        module.callFunction("mobShare", share("", "T", "C", "", ""));
        assertResult(1, "分享成功", 4);
        assertEquals(Intent.ACTION_CHOOSER, nextShare().getAction());

        // The Wechat family is answered with success at once, and only once.
        install("com.tencent.mm");
        // The count is checked right after the call to show that exactly one result was added for
        // platform "2".
        module.callFunction("mobShare", share("2", "T", "C", "", ""));
        assertEquals(6, results.size());
        assertResult(1, "分享成功", 5);
        assertEquals("com.tencent.mm", nextShare().getPackage());

        // A null parameter map is reported with code 3, the same code as the share kit failure
        // above, and a message that starts with the parameter-error text and the
        // NullPointerException.
        module.callFunction("mobShare", null);
        assertEquals(7, results.size());
        assertTrue(new JSONObject(results.get(6)).getString("msg").startsWith("参数错误:java.lang.NullPointerException"));
        assertEquals(3, new JSONObject(results.get(6)).getInt("code"));
    }

    @Test
    public void parameterChecks() throws Exception {
        install(LINE);
        install("com.zhiliaoapp.musically");

        // Empty title and content: nothing of them is sent; a local image goes as a file stream.
        module.callFunction("mobShare", share("11", "", "", "/sdcard/pic.png", ""));
        Intent sent = nextShare();
        assertFalse(sent.hasExtra(Intent.EXTRA_SUBJECT));
        assertFalse(sent.hasExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", sent.getType());
        assertEquals(Uri.parse("file:///sdcard/pic.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // A video replaces the image; the title link goes with the text.
        Map<String, Object> video = share("11", "T", "C", "/sdcard/pic.png", "");
        video.put("videoUrl", "/sdcard/clip.mp4");
        video.put("titleUrl", "https://title.example");
        module.callFunction("mobShare", video);
        sent = nextShare();
        assertEquals("video/*", sent.getType());
        assertEquals(Uri.parse("file:///sdcard/clip.mp4"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Here the text is the content followed by the title link; the empty url adds no line.
        assertEquals("C\nhttps://title.example", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Tiktok takes the image as an array and the content as a hashtag.
        module.callFunction("mobShare", share("14", "T", "#tag", "/sdcard/pic.png", ""));
        sent = nextShare();
        assertEquals("com.zhiliaoapp.musically", sent.getPackage());
        assertEquals(Uri.parse("file:///sdcard/pic.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("#tag\n#tag", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Three calls, three results: each share reports exactly once.
        assertEquals(3, results.size());
    }

    @Test
    public void domesticGrantWaitsForReadFlagOncePerProcess() throws Exception {
        // The private isRead field is cleared by reflection because the singleton still holds the
        // value set by earlier tests.
        Field isRead = MobShareModule.class.getDeclaredField("isRead");
        isRead.setAccessible(true);
        isRead.set(module, false); // as in a new process
        BCoreUrls.getInstance().setForeign(false);
        install(LINE);
        int grants = MobSDK.getPolicyGrantCount();

        module.appOnCreate(app);
        module.callFunction("mobShare", share("11", "T", "C", "", ""));
        // In domestic mode with the stored flag unset, appOnCreate grants nothing, yet the share
        // still succeeds.
        assertEquals(grants, MobSDK.getPolicyGrantCount());
        assertResult(1, "分享成功", 0);

        // Once the stored flag is true, the next call grants once; a later appOnCreate and share
        // do not grant again, since isRead then stays set in the module.
        PreferenceTools.saveBoolean(app, "isRead", true);
        module.callFunction("mobShare", share("11", "T", "C", "", ""));
        assertEquals(grants + 1, MobSDK.getPolicyGrantCount());
        module.appOnCreate(app);
        module.callFunction("mobShare", share("11", "T", "C", "", ""));
        assertEquals(grants + 1, MobSDK.getPolicyGrantCount());
        assertEquals(3, results.size());
    }

    /**
     * Builds the parameter map callFunction reads, with the five keys every test sends; tests add
     * videoUrl or titleUrl to it where needed.
     */
    private static Map<String, Object> share(String platform, String title, String content, String images, String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", platform);
        map.put("title", title);
        map.put("content", content);
        map.put("images", images);
        map.put("url", url);
        return map;
    }

    /**
     * Registers the package with the shadow package manager so that the module's client check
     * finds it installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Pops the next started intent from the activity's shadow; each call removes one, so two
     * shares need two calls.
     */
    private Intent nextShare() {
        ShadowActivity shadow = shadowOf(activity);
        Intent intent = shadow.getNextStartedActivity();
        assertTrue("no share was started", intent != null);
        return intent;
    }

    /**
     * Parses the result at this index and checks both its code and its msg.
     */
    private void assertResult(int code, String msg, int index) throws Exception {
        JSONObject result = new JSONObject(results.get(index));
        assertEquals(code, result.getInt("code"));
        assertEquals(msg, result.getString("msg"));
    }
}
