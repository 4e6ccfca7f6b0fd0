package app.link;

import com.melvodex.base.model.MelvodexForum;

/**
 * What a link points at: a forum the user follows, or (forum null) a web page.
 */
public class LinkResponse {
    public String url;
    public MelvodexForum forum;
    public LinkInfo info = new LinkInfo();
}
