/*
 * Checks where SDK init gets its config: the server first, then the copy saved in preferences,
 * then the bundled defaults. The SDK is initialised before each test, which is why one config
 * request already exists.
 */
package com.elvano.sdk.gtarcade.ko.module.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.config.SdkConfig;

import org.junit.Test;

/** Init answers at once and takes the config from the server, then the saved copy, then the bundled one. */
public class InitTest extends SdkTestCase {

    @Test
    public void initFetchesConfigFromServer() {
        assertEquals(1, server.requests("v5/config").size());
        // The H5 user-home address is built from the server base, under the page path with
        // /kr/H5UserHome.html.
        assertEquals(server.baseUrl().replace("/sdk/", "/page/kr/H5UserHome.html"),
                SdkConfig.getInstance().getH5UserHomeConfig().getValue());
        assertTrue(PreferenceTools.getString(game, "gtarcade_ko_config").contains("H5UserHome"));
    }

    @Test
    public void serverDownUsesSavedCopyThenBundledConfig() {
        server.setConfig("supportEmail", "saved@sdk.example");
        InitManager.getInstance().getConfig(game);
        await(() -> "saved@sdk.example".equals(SdkConfig.getInstance().getSupportEmail().getValue()));

        server.setDown(true);
        // Changing the value in memory shows that the reload really reads the saved copy.
        SdkConfig.getInstance().getSupportEmail().setValue("changed in memory");
        InitManager.getInstance().getConfig(game);
        await(() -> "saved@sdk.example".equals(SdkConfig.getInstance().getSupportEmail().getValue()));

        // Blanking the saved copy leaves only the bundled config, whose support address is the
        // value awaited.
        PreferenceTools.saveString(game, "gtarcade_ko_config", "");
        InitManager.getInstance().getConfig(game);
        await(() -> "support@helpdesk.example".equals(SdkConfig.getInstance().getSupportEmail().getValue()));
    }
}
