package app.model;

import java.util.Set;

/**
 * Something holding links that the link analyser can give previews.
 */
public interface LinkParsable {
    Set<String> getNeedParsingLinkList();
}
