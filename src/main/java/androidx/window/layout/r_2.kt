package androidx.window.layout

/** The executor window layout listeners run on. */
typealias r_2 = java.util.concurrent.Executor
