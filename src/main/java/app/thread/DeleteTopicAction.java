/*
 * Runs when the delete-topic Observable is subscribed. It builds and shows a dialog with a reason
 * field and a delete-type radio group, and passes the subscriber's Emitter to both buttons. Submit
 * emits the parameters through DeleteConfirmListener, and Cancel signals an error through
 * CancelTopicDeleteListener.
 */
package app.thread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.socialknowledge.airforums.R;

import rx.Emitter;
import rx.functions.Action1;

public final class DeleteTopicAction implements Action1 {
    public final ThreadFragment host;

    public DeleteTopicAction(ThreadFragment host) {
        this.host = host;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        ThreadFragment host = this.host;
        LayoutInflater factory = LayoutInflater.from(host.activity);
        // Inflating against the fragment's view with attachToRoot false resolves layout params
        // without adding the view to that parent.
        LinearLayout editDeleteView = (LinearLayout) factory.inflate(R.layout.deletetopic, (ViewGroup) host.getView(), false);
        EditText reasonInput = (EditText) editDeleteView.findViewById(R.id.delete_reason);
        RadioGroup typeGroup = (RadioGroup) editDeleteView.findViewById(R.id.delete_type);
        View view = editDeleteView.findViewById(R.id.delete_other_post);
        // The "delete other posts" control is hidden, so only the reason and the type are
        // collected.
        view.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
        builder.setTitle(host.activity.getString(com.melvodex.iap.R.string.delete_topic));
        // Without this, a back press or outside tap could close the dialog through neither button,
        // and the emitter would be left neither completed nor failed.
        builder.setCancelable(false);
        builder.setView(editDeleteView);
        builder.setPositiveButton(com.melvodex.iap.R.string.submit, new DeleteConfirmListener(this, reasonInput, emitter, typeGroup));
        builder.setNegativeButton(com.melvodex.iap.R.string.cancel, new CancelTopicDeleteListener(emitter));
        builder.show();
    }
}
