/*
 * Holds the views of one notification row in a RecyclerView, looking each one up once by id. It
 * applies colours and drawables through ImageLoaderUtils, which picks one resource from each pair
 * it is given. Taps and long presses on the whole row go to NotificationClickListener and
 * MessageLongClickListener, both built with this holder and the InboxCallback.
 */
package app.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialknowledge.airforums.R;
import com.melvodex.base.view.TKAvatarImageView;

import app.forum.core.ImageLoaderUtils;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final TKAvatarImageView avatar;
    public final ImageView point;
    public final View unreadIcon;
    public final TextView username;
    public final TextView forumName;

    public final TextView title;
    public final TextView time;
    public final TextView content;

    public NotificationViewHolder(View itemView, InboxCallback listener) {
        super(itemView);
        avatar = itemView.findViewById(R.id.notificationmessage_usericon);
        username = itemView.findViewById(R.id.notificationmessage_username);

        title = itemView.findViewById(R.id.notificationmessage_title);
        content = itemView.findViewById(R.id.notificationmessage_content);
        time = itemView.findViewById(R.id.notificationmessage_time);
        point = itemView.findViewById(R.id.notificationmessage_point);
        forumName = itemView.findViewById(R.id.notificationmessage_forumname);
        unreadIcon = itemView.findViewById(R.id.notification_unreadicon);
        // Each themed call passes two resources, and ImageLoaderUtils decides which one is used;
        // here the first drawable comes from the iap module's R and the second from the app's R.
        point.setImageDrawable(ImageLoaderUtils.getThemedDrawable(itemView.getContext(), com.melvodex.iap.R.drawable.topic_point,R.drawable.topic_point_dark));
        username.setTextColor(ImageLoaderUtils.getThemedColor(itemView.getContext(),com.melvodex.iap.R.color.text_black_3b,com.melvodex.iap.R.color.text_white));
        title.setTextColor(ImageLoaderUtils.getThemedColor(itemView.getContext(),com.melvodex.iap.R.color.text_black_3b,com.melvodex.iap.R.color.text_white));
        // TextView.setTextSize(float) takes scaled pixels, so this is 15sp; line spacing is then
        // 1.1 times the font height with no extra added.
        content.setTextSize(15);
        content.setLineSpacing(0,1.1f);
        content.setTextColor(ImageLoaderUtils.getThemedColor(itemView.getContext(),com.melvodex.iap.R.color.all_gray,com.melvodex.iap.R.color.text_gray_cc));

        avatar.setCircle(true);
        // Listeners go on itemView, so a tap or long press anywhere in the row triggers them, not
        // only on the child views.
        itemView.setOnClickListener(new NotificationClickListener(0, this, listener));

        itemView.setOnLongClickListener(new MessageLongClickListener(this, listener));
    }
}
