/*
 * Builds file paths under files/accounts and reads, writes and deletes Java-serialized objects at
 * those paths. Per-forum-account files sit in a folder named by getAccountDir, and shared caches
 * sit in accounts/cache. The class also lists and prunes the dynamictoken preference file that
 * DynamicTokenStore writes, where each key is a forum id in decimal.
 */
package storage;

import android.content.Context;

import com.syledor.tapatalkpro.MelvodexApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import session.UserSession;

/**
 * Files the app keeps for the user's accounts: serialized objects under the app's files folder,
 * one folder per forum account.
 */
public class AccountStore {

    public static String getBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/accounts";
    }

    public static String getCacheDirPath(Context context) {
        return getBaseDir(context) + "/cache";
    }

    /** The folder of the user's account on a forum. */
    public static String getAccountDir(Context context, String forumUrl, String userName) {
        // The folder name is the hex hash of forumUrl + "|" + userName, so each user on a forum
        // gets a separate folder. toHexString shows a negative hash as unsigned, so the name is 1
        // to 8 hex digits with no sign.
        return getBaseDir(context) + "/" + Integer.toHexString((forumUrl + "|" + userName).hashCode());
    }

    /** Deletes the files of the forum's signed-out (no user name) account. */
    public static void clearAccount(Context context, String forumUrl) {
        deleteFolder(getAccountDir(context, forumUrl, ""));
    }

    /** The file of a protected (password) forum's session for an account. */
    public static String getCacheKey(Context context, String forumUrl, String userName) {
        return getAccountDir(context, forumUrl, userName) + "/protected";
    }

    /** The file of an account's conversations. */
    public static String buildCachePath(Context context, String forumUrl, String userName) {
        return getAccountDir(context, forumUrl, userName) + "/conversations";
    }

    /** The file of an account's cookies. */
    public static String buildCookieKey(Context context, String forumUrl, String userName) {
        return getAccountDir(context, forumUrl, userName) + "/cookies";
    }

    /** The file of the rebranded app's configuration. */
    public static String cachePath(Context context) {
        return getCacheDirPath(context) + "/rebranding_config";
    }

    /** The file of the ids of forums added since the app started. */
    public static String getAddedForumIdsCacheName(Context context) {
        return getCacheDirPath(context) + "/added_forum_ids";
    }

    /** The file of the signed-in app account's forum list. */
    public static String getForumListCachePath(Context context) {
        // Keyed by the app account id, so each signed-in account reads its own file; with no
        // account the id is 0 and the file is forums_0.
        return getCacheDirPath(context) + "/forums_" + getAccountId(context);
    }

    /** Keeps an app account's forum list (read back through {@link #getForumListCachePath}). */
    public static void saveForums(Object forums, String accountId) {
        // Uses the given id rather than the signed-in one, so getForumListCachePath finds this
        // file only when accountId equals the current au id.
        writeObject(forums, getCacheDirPath(MelvodexApp.instance) + "/forums_" + accountId);
    }

    public static String getAccountId(Context context) {
        return String.valueOf(UserSession.getInstance().getAuId());
    }

    public static boolean exists(String path) {
        // A folder or a missing path counts as absent.
        return path != null && new File(path).isFile();
    }

    /** The object stored in the file, or null where there is none or it cannot be read. */
    public static Object readObject(String path) {
        if (!exists(path)) {
            return null;
        }
        // Any read or deserialization failure gives null rather than an exception.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeObject(Object object, String path) {
        File file = new File(path);
        // Missing parent folders are made first, so writes into a new account or cache folder
        // work. Any failed write returns false.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void delete(String path) {
        new File(path).delete();
    }

    /** The ids of the forums with a token in the dynamic token store. */
    public static ArrayList<Integer> getDynamicIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        // Keys that aren't whole numbers are skipped, so only forum-id keys come back.
        for (String key : context.getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", 0).getAll().keySet()) {
            try {
                ids.add(Integer.valueOf(key));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    /** Drops the tokens of the forums the synced account no longer has. */
    public static void syncDynamicIds(ArrayList<Integer> remoteIds, ArrayList<Integer> oldIds) {
        // Removes each id that is in oldIds but not in remoteIds: old [3, 5] with remote [5] drops
        // only key "3". Remote ids that are not in oldIds are untouched.
        for (Integer id : oldIds) {
            if (!remoteIds.contains(id)) removeEntry(String.valueOf(id));
        }
    }

    /** The forum's key in the dynamic token store. */
    public static String getDynamicEntry(Context context, int forumId) {
        // The key is the decimal id, the same key DynamicTokenStore.saveToken writes.
        return String.valueOf(forumId);
    }

    /** Drops a forum's dynamic token. */
    public static void removeEntry(String key) {
        MelvodexApp.instance.getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", 0).edit().remove(key).apply();
    }

    /** Deletes a file or a folder with all it holds. */
    public static void deleteFolder(String path) {
        File file = new File(path);
        // listFiles is null for a plain file or a missing path, so a file is deleted directly. A
        // folder's contents go first because File.delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getAbsolutePath());
            }
        }
        file.delete();
    }
}
