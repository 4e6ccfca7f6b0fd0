package androidx.room;

/** The owner type that the zero kinds of c0_2 and x_2 expect; those kinds always end in a NullPointerException. */
public final class e0_2 {
}
