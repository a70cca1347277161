/*
 * Checks that role data passed to enterGame or levelUp, and the language dir set on SdkManager,
 * reach the query of the web page the SDK opens and the text of its native screens. Each test
 * changes SDK state, opens a page (customer service or my-center) and reads that page's address
 * back from the newest started intent.
 */
package com.elvano.sdk.gtarcade.ko.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elvano.sdk.gtarcade.ko.GtarcadeSDK;
import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.module.exit.LogoutModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Role data and language: what the game sets reaches the page queries and the screens. */
public class SdkManagerTest extends SdkTestCase {

    /** The address of the page the SDK started last (the WebActivity's url extra). */
    private static Uri startedPage() {
        // Drains every intent started so far and keeps the last one, so a later call sees only
        // pages opened after this one; if nothing was started, last stays null and the parse
        // throws, so callers must open a page first.
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return Uri.parse(last.getStringExtra("url"));
    }

    /** The role data in the page's query, given in enterGame's order. */
    private static void assertRoleData(Uri page, String roleId, String roleName, String grade, String vipGrade,
            String serverId, String serverName) {
        assertEquals(serverId, page.getQueryParameter("server_id"));
        assertEquals(roleId, page.getQueryParameter("role_id"));
        assertEquals(roleName, page.getQueryParameter("role_name"));
        assertEquals(serverName, page.getQueryParameter("server_name"));
        assertEquals(grade, page.getQueryParameter("grade"));
        assertEquals(vipGrade, page.getQueryParameter("vip_grade"));
    }

    @Test
    public void enterGameAndLevelUpRoleDataLandInPageQueries() {
        loginAs("mina", "secret1");

        // Grade 12 and VIP grade 3 go in as ints and come back from the query as the strings "12"
        // and "3".
        GtarcadeSDK.getInstance().enterGame("role-7", "Knight", 12, 3, "zone-2", "North");
        GtarcadeSDK.getInstance().customerService(game);
        assertRoleData(startedPage(), "role-7", "Knight", "12", "3", "zone-2", "North");

        // levelUp replaces every field enterGame set, so the next page carries only the new role's
        // values.
        GtarcadeSDK.getInstance().levelUp("role-8", "Mage", 13, 4, "zone-5", "South");
        GtarcadeSDK.getInstance().myCenter(game, null);
        assertRoleData(startedPage(), "role-8", "Mage", "13", "4", "zone-5", "South");
    }

    @Test
    public void languageDirPicksStringsAndGoesIntoPageQuery() {
        String defaultLogout = text("gtako_logout");
        String defaultConfirm = text("gtako_confirm");
        SdkManager.getInstance().setLanguageDir(game, "values-ko");
        loginAs("mina", "secret1"); // login re-reads the saved dir

        GtarcadeSDK.getInstance().logout(game, null);
        Activity confirm = openModel(LogoutModel.class.getName());
        // The confirm key exists in the ko strings file; the logout key does not, so that line
        // keeps its default text.
        findText(confirm, "확인"); // gtako_confirm from values-ko/strings.json
        findText(confirm, defaultLogout); // a key the language lacks falls back to the default text
        destroy(confirm);

        GtarcadeSDK.getInstance().customerService(game);
        assertEquals("values-ko", startedPage().getQueryParameter("lang"));

        // Clearing the dir brings back the default strings at once, and the next page has no lang
        // parameter at all.
        SdkManager.getInstance().setLanguageDir(game, "");
        assertEquals(defaultConfirm, text("gtako_confirm"));
        GtarcadeSDK.getInstance().myCenter(game, null);
        assertFalse(startedPage().getQueryParameterNames().contains("lang"));
    }
}
