/*
 * A mutable holder whose fields start at 0, empty text or null; fill overwrites all seven at once.
 * source is kept as given and is not read here.
 */
package topicevent

/**
 * What an award given on a post carries: the forum, topic and post, the post's author and the
 * purchase token.
 */
class TopicEventData(val source: Any?) {
    var forumId = 0
    var topicTitle = ""
    var topicId = ""
    var postId = ""
    var postAuthorForumUserId = 0
    var postAuthorMelvodexId = 0
    /**
     * The only nullable field; it stays null until fill supplies a purchase token.
     */
    var token: String? = null

    fun fill(
        forumId: Int, topicTitle: String, topicId: String, postId: String,
        postAuthorForumUserId: Int, postAuthorMelvodexId: Int, token: String?
    ) {
        this.forumId = forumId
        this.topicTitle = topicTitle
        this.topicId = topicId
        this.postId = postId
        this.postAuthorForumUserId = postAuthorForumUserId
        this.postAuthorMelvodexId = postAuthorMelvodexId
        this.token = token
    }
}
