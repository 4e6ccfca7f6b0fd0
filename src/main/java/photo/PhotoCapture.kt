package photo

/** A photo being taken with the camera: the file it is written to. */
class PhotoCapture(val filePath: String)
