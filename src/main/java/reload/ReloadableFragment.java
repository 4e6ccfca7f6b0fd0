/*
 * Callers call reload to have the implementer fetch its content again.
 */
package reload;

/**
 * A screen part that can load its content again.
 */
public interface ReloadableFragment {
    void reload();
}
