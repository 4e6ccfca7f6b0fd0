package app.model;

import com.melvodex.postlib.model.TopicPreviewInfoBean;

import java.io.Serializable;

/**
 * The preview of a link: what the analyse service says it is ("tk-self-analyse" when it could not
 * say), with its title, text, author, target and site.
 */
public final class Attachment implements Serializable {
    public final String url;
    public final String type;
    public String title;
    public String content;
    public String authorName;
    public String targetUrl;
    public String domain;
    public TopicPreviewInfoBean preview;

    public Attachment(String url, String type) {
        this.url = url;
        this.type = type;
    }
}
