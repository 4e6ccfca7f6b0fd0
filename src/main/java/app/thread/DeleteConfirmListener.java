/*
 * Handles the Submit button of the delete-topic dialog. It hides the keyboard and turns the chosen
 * delete type and the typed reason into TopicDeleteParams. It then emits that value once and
 * completes the emitter that DeleteTopicAction handed over.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.forum.core.KeyboardUtils;

import com.socialknowledge.airforums.R;

import base.ForumActivity;
import model.TopicDeleteParams;
import rx.Emitter;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final EditText reasonInput;
    public final Emitter emitter;
    public final RadioGroup typeGroup;
    public final DeleteTopicAction deleteTopicAction;

    public DeleteConfirmListener(DeleteTopicAction deleteTopicAction, EditText reason,
                                 Emitter emitter, RadioGroup type) {
        this.deleteTopicAction = deleteTopicAction;
        this.reasonInput = reason;
        this.emitter = emitter;
        this.typeGroup = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ForumActivity activity = deleteTopicAction.host.activity;
        final EditText reasonInput = this.reasonInput;
        Emitter emitter = this.emitter;
        KeyboardUtils.hideKeyboard(activity, reasonInput);
        // Type 1 is used only when the soft-delete radio button is checked; any other id,
        // including -1 when none is checked, gives type 2. For example, soft delete with reason
        // "spam" yields TopicDeleteParams(1, "spam").
        TopicDeleteParams param = this.typeGroup.getCheckedRadioButtonId() == R.id.soft_delete ? new TopicDeleteParams(1, reasonInput.getText().toString()) : new TopicDeleteParams(2, reasonInput.getText().toString());
        emitter.onNext(param);
        // Completing right after the single onNext makes each dialog a source of exactly one
        // value.
        emitter.onCompleted();
    }
}
