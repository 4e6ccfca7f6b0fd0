/*
 * Public, unchecked fields; serializing it also serializes the whole Topic with its reply and post
 * lists.
 */
package com.melvodex.postlib.util;

import com.melvodex.postlib.model.Topic;

import java.io.Serializable;

/**
 * Which topic the thread screen opens, and from where; it goes with the view-topic intent as
 * "forum_thread_params". requestCode 0 starts without a result.
 */
public class OpenThreadBuilder$ThreadParams implements Serializable {
    public int forumId;
    public int openFrom;
    public Topic topic;
    public int requestCode;
}
