// Stand-in for the Facebook SDK's on-device model.
package com.facebook.appevents.ml;

public class Model {
}
