package androidx.datastore.preferences.protobuf

/** Base of the app's preference holders. */
open class m_2
