package app.model;

import java.util.List;

/**
 * Something holding links that the link analyser can give previews.
 */
public interface LinkParsable {
    List<String> getNeedParsingLinkList();
}
