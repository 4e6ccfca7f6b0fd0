/*
 * Reads email rows from the device contacts provider on whatever thread subscribes, optionally
 * filtered by name or email. It turns each usable row into a UserBean carrying name and email, and
 * emits the collected list once. Each email row becomes its own bean, so a contact with two
 * addresses appears twice. The activity supplies the ContentResolver, and UserSession supplies the
 * address to leave out.
 */
package app.email;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.forum.core.StringUtils;
import session.UserSession;

import rx.Emitter;
import rx.functions.Action1;

/**
 * RxJava emitter action: queries email contacts matching the filter, skips the user's own email,
 * and emits up to 500 contacts.
 */
public final class ContactsQuery implements Action1 {

    public final EmailContactActivity activity;

    public final String filter;

    public ContactsQuery(EmailContactActivity activity, String filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void call(Object emitterObj) {
        Emitter emitter = (Emitter) emitterObj;
        List<UserBean> contacts = new ArrayList<>();
        String[] projection = new String[] {
                CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                CommonDataKinds.Email.DATA
        };
        String filterString = null;
        String[] filterParams = null;
        // With filter "an" the arguments become "an%" and "%an%", so display names must start with
        // the text while addresses may contain it anywhere. A null or empty filter sends no
        // selection and returns every email row.
        if (!StringUtils.isEmpty(filter)) {
            filterParams = new String[] {
                    filter + "%",
                    "%" + filter + "%"
            };
            filterString = CommonDataKinds.Email.DISPLAY_NAME + " LIKE ? OR "
                    + CommonDataKinds.Email.DATA + " LIKE ?";
        }
        String ownEmail = UserSession.getInstance().getEmail();
        final ContentResolver resolver = activity.getContentResolver();
        // Rows come back sorted by display name ascending, so the 500 cap keeps the alphabetically
        // first entries.
        final Cursor cursor = resolver.query(CommonDataKinds.Email.CONTENT_URI, projection,
                filterString, filterParams, CommonDataKinds.Email.DISPLAY_NAME +
                        " ASC");
        if (cursor != null) {
            final int columnDisplay = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            final int columnEmail = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            while(cursor.moveToNext()) {
                String name = cursor.getString(columnDisplay);
                String email = cursor.getString(columnEmail);
                // Rows missing either a name or an address are skipped, and so they do not count
                // toward the cap.
                if (StringUtils.isEmpty(email) || StringUtils.isEmpty(name)) {
                    continue;
                }
                UserBean user = new UserBean();
                user.setUserName(name);
                user.setEmail(email);
                // The user's own address is excluded by exact, case-sensitive comparison only.
                if (user.getEmail().equals(ownEmail)) {
                    continue;
                }
                contacts.add(user);
                // Collection stops as soon as 500 beans are held.
                if (contacts.size() >= 500) {
                    break;
                }
            }
            // Only onNext is called on the emitter, once per query. When the cursor is null,
            // nothing is emitted at all.
            emitter.onNext(contacts);
            cursor.close();
        }
    }
}
