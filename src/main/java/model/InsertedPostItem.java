package model;

import com.melvodex.postlib.model.PostData;

/**
 * A post put into the thread's list after the post it answers.
 */
public final class InsertedPostItem extends PostData {
}
