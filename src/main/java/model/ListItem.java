/*
 * Generic mutable wrapper; data may be reassigned and starts as null.
 */
package model;

/**
 * An entry of a mixed list, holding its data (a user, a forum, ...).
 */
public class ListItem<T> {
    public T data;
}
