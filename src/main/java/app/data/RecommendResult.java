/*
 * Holds a list of recommended forums, null until a caller sets it.
 */
package app.data;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

/**
 * Forums recommended to the user.
 */
public class RecommendResult {
    public ArrayList<MelvodexForum> forums;
}
