package com.downloader;

/** Part of the PRDownloader stand-in; see PRDownloader. */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
