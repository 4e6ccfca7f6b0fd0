/*
 * add appends to both lists and returns this for chaining, so add("a", "A").add("b", "B") gives
 * keys [a, b] and labels [A, B].
 */
package dialog;

import java.util.ArrayList;

/**
 * The choices of a dialog: each choice's key and the label shown for it, at the same index.
 */
public class DialogOptions {
    public final ArrayList<String> keys = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();

    public final DialogOptions add(String key, String label) {
        keys.add(key);
        labels.add(label);
        return this;
    }
}
