package app.thread

/**
 * Settings a CollectionUtils may be made with; it reads none of them.
 */
class Config
