/*
 * A holder for one result group. The query and type say what was searched and what kind of group
 * it is, and data and forum give the group's head. The items list holds the group's typed entries,
 * while children holds entries of any type.
 */
package search;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of search results: what was searched, the kind of group and its items (users, forums,
 * suggestions, ...).
 */
public class SearchResult<T> {
    public String query;
    public int type;
    /** The group's head, e.g. the forum whose subforums are the children. */
    public T data;
    public MelvodexForum forum;
    public final ArrayList<Object> children = new ArrayList<>();
    private final ArrayList<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    /** The items of a user search. */
    public List<UserBean> getUsers() {
        // This is an unchecked cast, so call it only on a group whose items are UserBean objects;
        // otherwise the failure shows up later, where an element is used as a UserBean.
        return (List<UserBean>) items;
    }
}
