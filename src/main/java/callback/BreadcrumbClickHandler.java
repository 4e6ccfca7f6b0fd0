/*
 * Lets a thread screen react to a tap on one crumb, by its index.
 */
package callback;

/**
 * Gets a tap on one crumb of a thread's breadcrumb; index is the crumb's place in the tag list.
 */
public interface BreadcrumbClickHandler {
    void onBreadcrumbClick(int index);
}
