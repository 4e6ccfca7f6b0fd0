// Stand-in for Google's data transport library's payload encoding: its name.
package codec;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
