/*
 * Persists login details as Base64-encoded JSON on disk and reads them back. There are two stores.
 * The first is a single username/password record in the app's files directory, used by save,
 * getUser, getAccount and delete. The second is a list of usernames in a folder on shared external
 * storage, used by saveGtaAccount, getGtaAccount and deleteGtaAccount. Every public entry point
 * first checks the storage-write permission and returns null or false without it. The static field
 * file is reassigned by each read or write to the path it works on, so methods that read and then
 * rewrite depend on the read having pointed it at the right file.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.elvano.sdk.gtarcade.ko.module.base.Account;
import com.elvano.sdk.gtarcade.ko.module.base.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDCardUtils {
    /**
     * Set to the external-storage folder and created with mkdirs before anything is written into
     * it.
     */
    private static File dir;
    /**
     * Shared by every method and left pointing at whichever path the last read or write used;
     * deleteGtaAccount relies on this instead of building its own path.
     */
    private static File file;
    private static String DIR = "/gtako/cache/temporary";
    private static String FILE_NAME = "/guest";
    private static String GTA_FILE_NAME = "/temporary";
    private static final String USERNAME = "userName";
    private static final String PASSWORD = "password";
    private static final String USERTYPE = "userType";

    /**
     * Reads the single saved record from the files-directory store. It returns null when
     * permission is missing, the file is absent, or the JSON lacks either key.
     */
    public static User getUser(Context context) {
        if (!hasStoragePermission(context)) {
            return null;
        }
        String data = getData(context);
        return toUser(data);
    }


    public static Account getAccount(Context context) {
        if (!hasStoragePermission(context)) {
            return null;
        }
        String data = getData(context);
        return toAccount(data);
    }

    /**
     * Removes only the single-record file and leaves the username list on external storage
     * untouched. True means the file existed, whatever delete itself reports.
     */
    public static boolean delete(Context context) {
        if (!hasStoragePermission(context)) {
            return false;
        }
        if (context == null) {
            return false;
        }
        file = new File(getFilePath(context));
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    public static boolean saveGtaAccount(Context context, String username) {
        if (!hasStoragePermission(context)) {
            return false;
        }
        if (username == null) {
            return false;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        dir = new File(getDirPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(getGtaFilePath(context));
        // Must run before the delete below, because the existing names have to be carried into the
        // rewritten file. This call also reassigns file to the same list path.
        List<Account> gtaAccount = getGtaAccount(context);
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Duplicates are not added. Saving a when the list holds [a, b] rewrites [a, b] unchanged,
        // while saving c writes [a, b, c].
        boolean exist = false;
        if (gtaAccount != null && gtaAccount.size() > 0) {
            for (int i = 0; i < gtaAccount.size(); i++) {
                if (gtaAccount.get(i).getUsername().equals(username)) {
                    exist = true;
                }
            }
        }
        if (gtaAccount!=null&&!exist) {
            Account newAccount = new Account();
            newAccount.setUsername(username);
            gtaAccount.add(newAccount);
        }

        // Each entry is written with userType 1 and no password, so the list stores names only.
        String data = encode(toJSONArray(gtaAccount));
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try (FileWriter wr = new FileWriter(file)) {
            wr.write(data);
            wr.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static List<Account> getGtaAccount(Context context) {
        if (!hasStoragePermission(context)) {
            return null;
        }

        return toAccountList(getData(context, 1));
    }

    public static boolean deleteGtaAccount(Context context, String username) {
        if (!hasStoragePermission(context)) {
            return false;
        }
        // This read leaves file pointing at the list path, which the delete and rewrite below use,
        // so it has to come first.
        List<Account> gtaAccount = getGtaAccount(context);
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Only the first matching name is removed; an unknown name rewrites the list unchanged.
        if (gtaAccount != null && gtaAccount.size() > 0) {
            for (int i = 0; i < gtaAccount.size(); i++) {
                if (gtaAccount.get(i).getUsername().equals(username)) {
                    gtaAccount.remove(i);
                    break;
                }
            }
        }
        String data = encode(toJSONArray(gtaAccount));
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try (FileWriter wr = new FileWriter(file)) {
            wr.write(data);
            wr.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Both single-object overloads forward the username and password. A null context gives false,
     * and the permission and null checks happen in the three-argument form.
     */
    public static boolean save(Context context, User user) {
        if (context != null) {
            return save(context, user.getUsername(), user.getPassword());
        }
        return false;
    }

    public static boolean save(Context context, Account account) {
        if (context != null) {
            return save(context, account.getUsername(), account.getPassword());
        }
        return false;
    }

    public static boolean save(Context context, String username, String password) {
        if (!hasStoragePermission(context)) {
            return false;
        }
        if (username == null || password == null) {
            return false;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        // 文件夹不存在 创建
        dir = new File(getDirPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The old record is deleted and replaced, so the file holds one username/password pair at
        // a time.
        file = new File(getFilePath(context));
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The stored value is {"userName":...,"password":...} encoded as one Base64 line.
        String data = encode(toJson(username, password));
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try (FileWriter wr = new FileWriter(file)) {
            wr.write(data);
            wr.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        // Runtime permission checks apply from API 23; on older releases the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? true : false;
        }
        return true;
    }

    private static String encode(String data) {
        // Base64.DEFAULT breaks long output into several lines. Those breaks are stripped so the
        // whole value sits on one line, because getData reads back only the first line.
        data = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        data = data.replace("\n", "").replace(" ", "");
        return data;
    }

    private static String decode(String data) {
        try {
            data = new String(Base64.decode(data, Base64.DEFAULT));
        } catch (Exception e) {
            // not decodable: the input is returned unchanged
        }
        return data;
    }

    private static String getData(Context context) {
        return getData(context, 0);
    }

    private static String getData(Context context, int type) {
        if (context == null) {
            return null;
        }
        String data = null;
        // Type 1 selects the external-storage username list; any other value selects the
        // single-record file in the files directory.
        if (type == 1) {
            file = new File(getGtaFilePath(context));
        } else {
            file = new File(getFilePath(context));
        }
        if (file.exists() && !file.isDirectory()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                data = reader.readLine();
            } catch (FileNotFoundException e) {
                // Read failures are only logged; data then stays null and is still passed to
                // decode.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return decode(data);
        }
        return null;
    }

    private static String toJson(String username, String password) {
        JSONObject object = new JSONObject();
        try {
            object.put(USERNAME, username);
            object.put(PASSWORD, password);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object.toString();
    }

    /**
     * Example: accounts named a and b give
     * [{"userName":"a","userType":1},{"userName":"b","userType":1}]. A JSONException returns null
     * instead.
     */
    private static String toJSONArray(List<Account> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < accounts.size(); i++) {
                JSONObject object = new JSONObject();
                object.put(USERNAME, accounts.get(i).getUsername());
                object.put(USERTYPE, 1);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    /**
     * getString throws when a key is missing, so a record without userName or password yields null
     * rather than a half-filled User.
     */
    private static User toUser(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        User user = new User();
        try {
            JSONObject object = new JSONObject(data);
            user.setUsername(object.getString(USERNAME));
            user.setPassword(object.getString(PASSWORD));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return user;
    }

    private static Account toAccount(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Account account = new Account();
        try {
            JSONObject object = new JSONObject(data);
            account.setUsername(object.getString(USERNAME));
            account.setPassword(object.getString(PASSWORD));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return account;
    }

    /**
     * The result is never null. Empty data gives an empty list, and a malformed entry stops
     * parsing but keeps the accounts read before it. Every account gets type 1 and no password.
     */
    private static List<Account> toAccountList(String data) {
        List<Account> list = new ArrayList<Account>();
        if (TextUtils.isEmpty(data)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Account account = new Account();
                account.setUsername(object.getString(USERNAME));
                account.setType(1);
                list.add(account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
        return list;
    }

    /**
     * The folder sits on shared external storage as <root>/gtako/cache/temporary, and the list
     * file is temporary inside it.
     */
    private static String getDirPath(Context context) {
        return Environment.getExternalStorageDirectory() + DIR;
    }

    private static String getFilePath(Context context) {
        // The saved password stays in the app's own storage, which other apps cannot read.
        return context.getFilesDir() + FILE_NAME + context.getPackageName();
    }

    private static String getGtaFilePath(Context context) {

        return getDirPath(context) + GTA_FILE_NAME;
    }
}
