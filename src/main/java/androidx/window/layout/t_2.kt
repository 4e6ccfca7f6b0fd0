package androidx.window.layout

/** The folds and hinges that a window currently spans. */
data class t_2(val displayFeatures: List<Any>)
