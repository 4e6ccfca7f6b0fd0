package com.bumptech.glide.manager

/** Marks the app's cache-folder helper. */
interface n_2
