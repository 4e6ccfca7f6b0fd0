// Stand-in for Firebase sessions' event encoder (minified names): writes a value as JSON text.
package com.google.firebase.sessions;

import org.json.JSONObject;

import encoding.DataEncoder;

public final class o_2 {
    public static final DataEncoder a = (writer, value) -> writer.write(String.valueOf(JSONObject.wrap(value)));
}
