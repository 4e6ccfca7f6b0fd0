package com.syledor.tapatalkpro.activity.forum.newtopic

/** A picked file's name and type. */
class UploadFileInfo(val fileName: String, val mimeType: String)
