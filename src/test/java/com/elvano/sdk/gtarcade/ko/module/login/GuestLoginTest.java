/*
 * Covers guest login. A new guest agrees to the terms, registers and logs in through v6/tLogin,
 * and is saved as type 0 in the SDK database so later logins reuse its credentials. With the
 * save-guest flag and a stored device id, login tries v6/deviceLogin first and then binds the
 * guest to the device, so a reinstall finds the same uuid. An unreadable device answer falls back
 * to the saved guest; a guest the server refuses is registered again.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.ko.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.ko.constant.H;
import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.base.User;
import com.elvano.stub.server.AccountServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Guest login — terms for a new guest, guest register + login, device bind and device login. */
public class GuestLoginTest extends LoginScreens {

    /**
     * Agrees on the terms screen only when one is expected, then waits for either an auth or a
     * code, so a failure returns instead of hanging.
     */
    private LoginResult guestLogin(boolean termsShown) {
        LoginResult result = new LoginResult();
        GtarcadeSDK.getInstance().guestLogin(game, result);
        if (termsShown) {
            agreeToAllTerms(openModel(TreatyConfirmModel.class.getName()));
        }
        await(() -> result.auth != null || result.code != Integer.MIN_VALUE);
        return result;
    }

    private DbUtils db() {
        // Opens the SDK's database file to read or remove saved accounts directly.
        return DbUtils.create(game.getApplicationContext(), "yz_grarcade_ko.db");
    }

    @Test
    public void newGuestAgreesTermsRegistersThenLogsInWithSavedGuest() throws Exception {
        LoginResult first = guestLogin(true);
        // The register carries type 6, and the guest name it creates is the one later sent to
        // tLogin.
        assertEquals("6", server.requests("v6/register").get(0).get("type"));
        Map<String, String> tLogin = server.requests("v6/tLogin").get(0);
        assertEquals(server.uuidOf(tLogin.get("username")), first.auth.getUuid());
        assertEquals(0, first.auth.getAccountType());
        // Without the save-guest flag and a device id, no device login is tried.
        assertTrue(server.requests("v6/deviceLogin").isEmpty());
        Account saved = db().findFirst(Selector.from(Account.class).where("type", "=", 0));
        assertEquals(tLogin.get("username"), saved.getUsername());

        LoginResult second = guestLogin(false); // a saved guest: no terms, no new register
        assertEquals(first.auth.getUuid(), second.auth.getUuid());
        // Each login issues a new token for the same uuid.
        assertNotEquals(first.auth.getToken(), second.auth.getToken());
        assertEquals(1, server.requests("v6/register").size());
        Map<String, String> again = server.requests("v6/tLogin").get(1);
        assertEquals(tLogin.get("username"), again.get("username"));
        assertEquals(tLogin.get("password"), again.get("password"));

        // Kept for a later guest login (checkPermissionEnd): the password stays out of shared storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logs the saved user in again, making the third tLogin; SDCardUtils returns the user
        // afterwards, although the walk finds no file under external storage.
        LoginManager.getInstance().checkPermissionEnd(game, new User(saved.getUsername(), saved.getPassword()), true);
        await(() -> server.requests("v6/tLogin").size() == 3);
        assertEquals(saved.getPassword(), SDCardUtils.getUser(game).getPassword());
        try (Stream<Path> shared = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            assertFalse(shared.anyMatch(Files::isRegularFile));
        }
    }

    @Test
    public void savedGuestIsBoundToDeviceAndFoundByDeviceAfterReinstall() throws Exception {
        // The save-guest flag and a stored device id make login try v6/deviceLogin first and bind
        // the guest afterwards.
        gameConfig.setIsSaveGuestAccount(1);
        PreferenceTools.createSaveString(game, "elvano_device_id_sp_name", "shumei_id", "sm-device-1");
        LoginResult first = guestLogin(true);
        // The bind runs after the login callback, so the test waits for its flag in the
        // gtako_account preferences.
        await(() -> PreferenceTools.getBoolean(game, "gtako_account", "guest_account_bind_deviceid"));
        Map<String, String> bind = server.requests("v6/deviceGuest").get(0);
        assertEquals("sm-device-1", bind.get("third_device_id"));
        assertEquals(server.requests("v6/tLogin").get(0).get("username"), bind.get("username"));
        assertEquals(1, server.requests("v6/deviceLogin").size()); // tried first, nothing bound yet

        db().delete(Account.class, WhereBuilder.b("type", "=", 0)); // the game was reinstalled
        // Clearing preferences also brings the terms back, which is why the second login agrees
        // again.
        PreferenceTools.clear(game);
        LoginResult second = guestLogin(true);
        assertEquals(first.auth.getUuid(), second.auth.getUuid());
        assertEquals(0, second.auth.getAccountType());
        assertEquals("sm-device-1", server.requests("v6/deviceLogin").get(1).get("third_device_id"));
        // The device login alone returned the old uuid, with no new register or tLogin.
        assertEquals(1, server.requests("v6/register").size());
        assertEquals(1, server.requests("v6/tLogin").size());
    }

    @Test
    public void unreadableDeviceLoginAnswerFallsBackToSavedGuest() {
        String uuid = guestLogin(true).auth.getUuid();
        gameConfig.setIsSaveGuestAccount(1);
        PreferenceTools.createSaveString(game, "elvano_device_id_sp_name", "shumei_id", "sm-device-1");
        // The device login is sent during this call, so it is the request that goes to the page
        // path.
        H.URL_V5 = server.baseUrl().replace("/sdk/", "/page/"); // the device login gets a page, not JSON
        LoginResult again = new LoginResult();
        GtarcadeSDK.getInstance().guestLogin(game, again);
        H.URL_V5 = server.baseUrl();
        await(() -> again.auth != null);
        assertEquals(1, server.requests("page/v6/deviceLogin").size());
        assertEquals(uuid, again.auth.getUuid());
        // After the fallback the guest is still bound to the device.
        await(() -> PreferenceTools.getBoolean(game, "gtako_account", "guest_account_bind_deviceid"));
    }

    @Test
    public void guestUnknownToServerIsRegisteredAgain() throws Exception {
        guestLogin(true);
        // A fresh server with the same app id and key holds none of the old accounts, so it does
        // not know the saved guest.
        server.stop(); // a server that no longer knows the saved guest
        server = new AccountServer(APP_ID, APP_KEY);
        server.start();
        H.URL_V5 = server.baseUrl();
        server.addAccount("someone", "secret1");

        LoginResult again = guestLogin(false);
        List<Map<String, String>> tLogins = server.requests("v6/tLogin");
        assertEquals(2, tLogins.size()); // refused (201), then the new guest
        assertEquals(server.uuidOf(tLogins.get(1).get("username")), again.auth.getUuid());
        assertEquals(1, server.requests("v6/register").size());
        // Only the new guest remains saved as type 0, so it replaced the refused one.
        List<Account> guests = db().findAll(Selector.from(Account.class).where("type", "=", 0));
        assertEquals(1, guests.size());
        assertEquals(tLogins.get(1).get("username"), guests.get(0).getUsername());
    }
}
