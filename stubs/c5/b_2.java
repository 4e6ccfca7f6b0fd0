// Stand-in for Google's data transport library's stored event (minified names): id b, destination c, event a.
package c5;

public final class b_2 {
    private final long id;
    private final w4.s_2 transportContext;
    private final w4.n_2 event;

    public b_2(long id, w4.s_2 transportContext, w4.n_2 event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    public w4.n_2 a() {
        return event;
    }

    public long b() {
        return id;
    }

    public w4.s_2 c() {
        return transportContext;
    }
}
