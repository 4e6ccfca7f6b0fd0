/*
 * Hosts a NotificationListFragment inside the tab's layout and lets callers scroll its list to the
 * top. The list fragment is added only on a fresh create; after a restore the child fragment
 * manager brings back the existing one, so none is doubled.
 */
package notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;

import base.BaseFragment;

/**
 * The notifications tab: it holds the notification list screen.
 */
public class NotificationTabFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_tab_layout, container, false);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.notification_tab_content, new NotificationListFragment()).commit();
        }
        return view;
    }

    /** Scrolls the tab's list back to its first notification. */
    public void scrollToTop() {
        // getView() is null before onCreateView and after the view is destroyed. The list may also
        // not be found yet, because the child fragment's view is added after the commit runs.
        RecyclerView list = getView() == null ? null : findList(getView());
        if (list != null) {
            list.smoothScrollToPosition(0);
        }
    }

    /**
     * Searches the view tree depth first. It returns view itself when it is a RecyclerView, else
     * the first one found among the children in order, or null for a leaf or an empty group.
     */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
