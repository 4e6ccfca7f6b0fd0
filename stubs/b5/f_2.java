// Stand-in for Google's data transport library's uploader (minified names): its event store i.
package b5;

public final class f_2 {
    public final c5.o_2 i = new c5.o_2();
}
