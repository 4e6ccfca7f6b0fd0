/*
 * Lists a new topic's attachments in a RecyclerView: one row for each entry of the shared
 * attachments list, plus one extra row at the end that asks the listener to add a file. Rows are
 * built in code as thumbnail, name and delete text, and binding fills them from an Attachment. A
 * tap on an uploaded row records it in current and passes its image or file to the listener,
 * together with simpleMode and freeOrBasic. setInlineInserted and deleteCurrentAttachment later
 * act on that current entry. Rows still uploading have no attachmentId; they ignore taps and hide
 * delete.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.MyAttachmentBean;
import com.syledor.tapatalkpro.photo_selector.bean.Image;

import java.util.ArrayList;

import app.forum.core.DensityUtils;

/**
 * The files attached to a new topic, each with a delete button, and a last row that adds one. A
 * tap on a file goes to the listener (simple mode: it shows the file's actions); the file tapped
 * last is the current one.
 */
public class SimpleModeAttachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The delete button's handler only passes the index, id and inline text, then redraws, so any
     * removal from attachments is left to the implementation.
     */
    public interface OnAttachmentActionListener {
        void onDeleteAttachment(int index, String attachmentId, String inlineText);

        void onImageAttachmentClick(Image image, String inlineText, boolean isSimpleMode, boolean isFreeOrBasic);

        void onFileAttachmentClick(Uri uri, MyAttachmentBean bean, String inlineText, boolean isSimpleMode, boolean isFreeOrBasic);

        void onAddAttachmentClick();
    }

    /**
     * Called after deleteCurrentAttachment has already removed the entry and redrawn, with the
     * removed entry's id and inline text.
     */
    public interface OnDeleteListener {
        void onDelete(String attachmentId, String inlineImageText);
    }

    /** An attached file: an image (image set) or another file; attachmentId once it is uploaded. */
    public static final class Attachment {
        /**
         * Shown as the thumbnail through Glide only when image is set.
         */
        public Uri uri;
        public Image image;
        /**
         * Never null on a new Attachment; its original name is the row's label.
         */
        public MyAttachmentBean bean = new MyAttachmentBean();
        /**
         * Null while uploading: the row then reads "uploading" before the name, hides delete and
         * ignores taps.
         */
        public String attachmentId;
        public String inlineText;
        /**
         * When set, the inline marker follows the name; it is changed through setInlineInserted on
         * the current entry.
         */
        public boolean inlineInserted;
    }

    public final Context context;
    /**
     * The caller's list itself, not a copy, so the caller's changes show after the next notify.
     */
    public final ArrayList<Attachment> attachments;
    public final OnAttachmentActionListener listener;
    /**
     * Both flags are only forwarded to the listener on a row tap; simpleMode starts true.
     */
    public boolean simpleMode = true;
    public boolean freeOrBasic;
    /**
     * Null until an uploaded row is tapped, and null again after deleteCurrentAttachment.
     */
    public Attachment current;

    public SimpleModeAttachAdapter(Context context, ArrayList<Attachment> attachments, OnAttachmentActionListener listener) {
        this.context = context;
        this.attachments = attachments;
        this.listener = listener;
    }

    /**
     * Does nothing when no row has been tapped; otherwise redraws every row so the label gains or
     * loses the inline marker.
     */
    public void setInlineInserted(boolean inserted) {
        if (current != null) {
            current.inlineInserted = inserted;
            notifyDataSetChanged();
        }
    }

    public void deleteCurrentAttachment(OnDeleteListener deleteListener) {
        Attachment attachment = current;
        // Stops when there is no current entry or it is no longer in the list, so the listener is
        // not told twice for one entry; Attachment does not override equals, so remove matches by
        // identity.
        if (attachment == null || !attachments.remove(attachment)) {
            return;
        }
        // Cleared before notifying, so later calls do nothing until another row is tapped.
        current = null;
        notifyDataSetChanged();
        deleteListener.onDelete(attachment.attachmentId, attachment.inlineText);
    }

    @Override
    public int getItemCount() {
        // One more than the attachments, for the add row: with 3 attachments, positions 0 to 2 are
        // files and 3 is add; with none, only the add row shows.
        return attachments.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row has the same three children in this order (thumbnail, name, delete), and
        // onBindViewHolder reads them back by index 0, 1 and 2; reordering them here breaks
        // binding.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp square thumbnail; the delete text is padded by a quarter of that, 12 dp, on each
        // side.
        int size = DensityUtils.dpToPx(context, 48);
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        // Width 0 with weight 1 lets the name take the space left between thumbnail and delete; -2
        // is wrap content.
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, -2, 1));
        TextView delete = new TextView(context);
        delete.setText(R.string.attach_delete);
        delete.setPadding(size / 4, 0, size / 4, 0);
        row.addView(delete);
        // -1 fills the list's width; -2 wraps the height.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; one view type
        // serves both file rows and the add row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        ImageView thumbnail = (ImageView) row.getChildAt(0);
        TextView name = (TextView) row.getChildAt(1);
        View delete = row.getChildAt(2);
        // The last position is the add row; since views are reused, it must clear the thumbnail
        // and hide the delete left over from a file row.
        if (position == attachments.size()) {
            thumbnail.setImageDrawable(null);
            name.setText(R.string.attach_add);
            delete.setVisibility(View.GONE);
            row.setOnClickListener(v -> listener.onAddAttachmentClick());
            return;
        }
        Attachment attachment = attachments.get(position);
        String label = attachment.bean.getOriginalName();
        // Three cases: not uploaded gives "uploading name", uploaded and inline gives "name
        // inline", otherwise just the name.
        name.setText(attachment.attachmentId == null ? context.getString(R.string.uploading) + " " + label
                : attachment.inlineInserted ? label + " " + context.getString(R.string.attach_inline) : label);
        if (attachment.image != null) {
            Glide.with(context).load(attachment.uri).into(thumbnail);
        } else {
            // Cleared so a reused row does not keep an earlier image.
            thumbnail.setImageDrawable(null);
        }
        delete.setVisibility(attachment.attachmentId == null ? View.GONE : View.VISIBLE);
        // The index is looked up on click rather than taken from position, since the list may have
        // changed since binding; it is -1 if the entry is gone.
        delete.setOnClickListener(v -> {
            int index = attachments.indexOf(attachment);
            listener.onDeleteAttachment(index, attachment.attachmentId, attachment.inlineText);
            notifyDataSetChanged();
        });
        // Set on every bind, replacing the add row's handler when a view is reused.
        row.setOnClickListener(v -> {
            if (attachment.attachmentId == null) {
                return;
            }
            current = attachment;
            if (attachment.image != null) {
                listener.onImageAttachmentClick(attachment.image, attachment.inlineText, simpleMode, freeOrBasic);
            } else {
                listener.onFileAttachmentClick(attachment.uri, attachment.bean, attachment.inlineText, simpleMode, freeOrBasic);
            }
        });
    }
}
