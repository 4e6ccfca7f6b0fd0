// Stand-in for the Facebook SDK's model manager; no model is ever loaded.
package com.facebook.appevents.ml;

import java.io.File;

public class ModelManager {
    public static final class TaskHandler {
        public static final class Companion {
            public static void b(TaskHandler handler, Model model, File file) {
            }
        }
    }
}
