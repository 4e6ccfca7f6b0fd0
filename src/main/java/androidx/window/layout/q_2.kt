package androidx.window.layout

import consumer.DataConsumer

/** A listener for an activity's window layout. */
interface q_2 : DataConsumer<t_2>
