/*
 * Pairs a topic, or a blog entry set later, with the card type it is drawn in; only cardType is
 * fixed at construction.
 */
package app.card;

import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.bean.BlogListItem;

/**
 * A card of a home section: a topic or a blog entry, drawn in the given card type.
 */
public class CardItem {
    public Topic topic;
    public BlogListItem blogItem;
    public final int cardType;

    public CardItem(Topic topic, int cardType) {
        this.topic = topic;
        this.cardType = cardType;
    }
}
