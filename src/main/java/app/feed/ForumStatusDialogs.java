/*
 * Turns a StatusInfo code into a dialog for one forum. handleStatus is the entry point: 259 offers
 * "continue as guest" and maybe "change password", 257 and 258 lead to a membership prompt or an
 * account-status message, 260 offers opening in a browser, and 256 reports the forum status. Only
 * the 259 and 260 dialogs set dialogShowing, and their dismiss listeners clear it again.
 * showMembershipPrompt and handleStatus both return early while the flag is set. Other codes,
 * including the default -1, show nothing.
 */
package app.feed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import base.BaseActivity;
import app.forum.core.StringUtils;
import login.ForumLoginHelper;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

/**
 * Static helpers that build and show per-forum status and error dialogs.
 * {@code activity.dialogShowing} keeps a second dialog from being shown
 * while one is open.
 */
public final class ForumStatusDialogs {

    /**
     * Does not set dialogShowing itself, and with a null status it only builds the helper and
     * shows nothing.
     */
    public static void showMembershipPrompt(BaseActivity activity, ForumStatus status, String message) {
        if (activity.dialogShowing) {
            return;
        }
        ForumLoginHelper forumLoginHelper = new ForumLoginHelper(activity);
        // An empty message falls back to the generic sytaria membership text.
        if (StringUtils.isEmpty(message)) {
            forumLoginHelper.message = activity.getString(R.string.required_membership_sytaria);
        } else {
            forumLoginHelper.message = message;
        }
        if (status != null) {
            forumLoginHelper.login(status, null);
        }
    }

    public static void showInfoDialog(BaseActivity activity, String title, String message) {
        // Skips the dialog when the activity is finishing; the single button only closes the
        // dialog.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder b1 = new AlertDialog.Builder(activity);
        b1.setTitle(title);
        b1.setMessage(message);
        b1.setNegativeButton(activity.getString(R.string.loginerrordialog_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        b1.create().show();
    }

    public static void handleStatus(final StatusInfo statusInfo, final BaseActivity activity, final ForumStatus status) {
        if (activity.dialogShowing) {
            return;
        }
        // For example, code 259 with canShowDialogs false shows nothing and leaves the flag unset,
        // so a later call may try again.
        if (statusInfo.code == 259) {
            String message = statusInfo.message;
            if (activity.canShowDialogs) {
                AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(status.melvodexForum.getName())
                        .setMessage(message).setNegativeButton(activity.getString(R.string.continue_as_guest),
                                new ContinueAsGuestClickListener(activity, status));
                // The change-password button appears only when the account has no bound tid and is
                // either an SSO login or a registered account.
                if (!status.isHasBindTid() && (status.isSsoLogin() || status.isRegister())) {
                    b.setPositiveButton(activity.getString(R.string.change_password),
                            new ManagePasswordClickListener(activity, status));
                }
                b.setOnDismissListener(new ResetBusyOnDismiss(activity));
                b.create().show();
                // The flag is set after show(), so later handleStatus calls return early until
                // ResetBusyOnDismiss clears it.
                activity.dialogShowing = true;
            }
        } else if (statusInfo.code == 257) {
            showMembershipPrompt(activity, status, statusInfo.message);
        } else if (statusInfo.code == 258) {
            // A guest gets the membership prompt; a logged-in user gets a message only for one of
            // the five listed user types, and any other type shows nothing.
            if (!status.isLogin()) {
                showMembershipPrompt(activity, status, statusInfo.message);
            } else {
                if ("banned".equals(status.getUserType()) || "unapproved".equals(status.getUserType())
                        || "inactive".equals(status.getUserType()) || "validating".equals(status.getUserType())
                        || "normal".equals(status.getUserType())) {
                    // The message matches the user type, for example "inactive" gives
                    // forum_account_status_inactive; the trailing empty string is never reached,
                    // because the check above already requires one of the five types.
                    showInfoDialog(activity,
                            activity.getString(R.string.account_status),
                            ("banned".equals(status.getUserType()) ? activity.getString(R.string.forum_account_status_banned)
                                    : ("unapproved".equals(status.getUserType()) ? activity.getString(R.string.forum_account_status_unapproved)
                                    : ("inactive".equals(status.getUserType()) ? activity.getString(R.string.forum_account_status_inactive)
                                    : ("validating".equals(status.getUserType()) ? activity.getString(R.string.forum_account_status_validating)
                                    : ("normal".equals(status.getUserType()) ? activity.getString(R.string.no_permission_to_access) : ""))))));
                }
            }
        } else if (statusInfo.code == 260) {
            String message = statusInfo.message;
            // The browser button passes statusInfo.url to ForumLinkClickListener, and
            // ClearBusyOnDismiss resets the flag when the dialog closes.
            AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(status.melvodexForum.getName())
                    .setMessage(message).setNegativeButton(activity.getString(R.string.open_in_broswer),
                            new ForumLinkClickListener(activity, statusInfo.url));
            b.setOnDismissListener(new ClearBusyOnDismiss(activity));
            b.create().show();
            activity.dialogShowing = true;
        } else if (statusInfo.code == 256) {
            String message;
            // An empty message falls back to the forum_id_valid text.
            if (StringUtils.isEmpty(statusInfo.message)) {
                message = activity.getString(R.string.forum_id_valid);
            } else {
                message = statusInfo.message;
            }
            showInfoDialog(activity, activity.getString(R.string.forum_status), message);
        }
    }

    /** Status entry identified by its key. */
    public static final class StatusInfo {
        public final String key;
        /**
         * Stays -1 with the key-only constructor, and -1 matches none of the codes that
         * handleStatus handles.
         */
        public int code = -1;
        public String message;
        public String url;

        public StatusInfo(String key) {
            this.key = key;
        }

        public StatusInfo(String key, int code, String message) {
            this.key = key;
            this.code = code;
            this.message = message;
        }

        public StatusInfo(String key, int code, String message, String url) {
            this.key = key;
            this.code = code;
            this.message = message;
            this.url = url;
        }

        /**
         * Equality depends on the key alone, so entries with the same key but different codes,
         * messages or urls count as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || StatusInfo.class != obj.getClass()) {
                return false;
            }
            return ((StatusInfo) obj).key.equals(key);
        }
    }
}
