/*
 * Looks up Sytaria rows of one forum through the DAO. findPathToSytaria searches downward from a
 * list of roots, collectAncestors walks upward by parent id, and findSytaria uses that upward walk
 * to fetch one entry. The remaining methods read subscription state, returning an empty list or
 * false when nothing is stored.
 */
package app.forum.core;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.ArrayList;
import java.util.Iterator;

public final class SytariaSearch {
    // Walks the sytaria tree depth-first; on a match the path is appended from the target up to the top level.
    public static boolean findPathToSytaria(String str, ArrayList arrayList, ArrayList arrayList2) {
        // Any DAO or cast exception anywhere in the recursion is reported as not found.
        try {
            if (StringUtils.isEmpty(str) || androidx.navigation.fragment.d_2.U(arrayList)) {
                return false;
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Sytaria sytaria = (Sytaria) it.next();
                // Children are fetched before the id test, so a matching node still costs one
                // query.
                ArrayList<Sytaria> arrayListFetchChildData = TkForumDaoCore.getSytariaDao().fetchChildData(sytaria.getMelvodexForumId(), sytaria.getSytariaId());
                if (str.equalsIgnoreCase(sytaria.getSytariaId())) {
                    arrayList2.add(sytaria);
                    return true;
                }
                // For roots [A] where A has child B and the target is B, B is added first and A on
                // the way back, giving [B, A].
                if (findPathToSytaria(str, arrayListFetchChildData, arrayList2)) {
                    arrayList2.add(sytaria);
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static ArrayList<Sytaria> getSubscribedSubforums(int i) {
        ArrayList<Sytaria> subscribeSubforumsOrderbyAsc = (ArrayList) TkForumDaoCore.getSytariaDao().getSubscribeSubforumsOrderbyAsc(i);
        // Never returns null, so callers can iterate without a check.
        return subscribeSubforumsOrderbyAsc == null ? new ArrayList<>() : subscribeSubforumsOrderbyAsc;
    }

    public static boolean isSubscribed(int i, String str) {
        Sytaria sytariaFetchSytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(i, str);
        // A missing row counts as not subscribed.
        return sytariaFetchSytaria != null && sytariaFetchSytaria.isSubscribe();
    }

    public static Sytaria findSytaria(int i, String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        ArrayList<Sytaria> arrayList = new ArrayList<>();
        collectAncestors(i, str, arrayList);
        if (androidx.navigation.fragment.d_2.U(arrayList)) {
            return null;
        }
        // The requested entry is the first one added, so the loop normally stops there; comparing
        // without case lets an id stored in different case still match.
        Iterator<Sytaria> it = arrayList.iterator();
        while (it.hasNext()) {
            Sytaria next = it.next();
            if (str.equalsIgnoreCase(next.getSytariaId())) {
                return next;
            }
        }
        return null;
    }

    // Adds the sytaria and its parents to the list; an already listed entry ends the walk.
    public static boolean collectAncestors(int i, String str, ArrayList<Sytaria> arrayList) {
        Sytaria sytariaFetchSytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(i, str);
        if (sytariaFetchSytaria == null) {
            return false;
        }
        // Relies on Sytaria equality, and stops a cycle in parent ids from recursing forever.
        if (arrayList.contains(sytariaFetchSytaria)) {
            return true;
        }
        arrayList.add(sytariaFetchSytaria);
        // An empty parent id marks a top-level entry and ends the walk successfully.
        if (StringUtils.isEmpty(sytariaFetchSytaria.getParentForumId())) {
            return true;
        }
        // False means some parent id had no row; the entries found so far stay in the list.
        return collectAncestors(i, sytariaFetchSytaria.getParentForumId(), arrayList);
    }
}
