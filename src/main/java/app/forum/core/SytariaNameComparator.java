/*
 * Orders Sytaria entries alphabetically by name, ignoring case; a null name on either side throws.
 */
package app.forum.core;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.Comparator;

public final class SytariaNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Sytaria) obj).getName().compareToIgnoreCase(((Sytaria) obj2).getName());
    }
}
