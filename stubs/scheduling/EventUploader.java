// Stand-in for Google's data transport library's uploader: the store it sends from.
package scheduling;

public final class EventUploader {
    public EventStore eventStore;
}
