/*
 * Downloads a URL into a file on a new thread for each start call, and posts the start, progress,
 * completion and error callbacks to the main looper. Each Request takes the config current when
 * download builds it, so initialize must run first to take effect.
 */
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A small working replacement for the PRDownloader library, which no registry serves, with the
 * members this app calls: it downloads a file over HTTP into the given folder on a background
 * thread and calls the listeners back on the main thread.
 */
public class PRDownloader {
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, new File(dirPath, fileName));
    }

    public static class Builder {
        private final Request request;

        Builder(String url, File file) {
            request = new Request(url, file, config);
        }

        public Request build() {
            return request;
        }
    }

    public static class Request {
        private final String url;
        private final File file;
        private final PRDownloaderConfig config;
        private final Handler mainThread = new Handler(Looper.getMainLooper());
        private OnStartOrResumeListener startListener;
        private OnProgressListener progressListener;

        Request(String url, File file, PRDownloaderConfig config) {
            this.url = url;
            this.file = file;
            this.config = config;
        }

        public Request setOnStartOrResumeListener(OnStartOrResumeListener listener) {
            startListener = listener;
            return this;
        }

        /** A download here is never paused. */
        public Request setOnPauseListener(OnPauseListener listener) {
            return this;
        }

        /** A download here is never cancelled. */
        public Request setOnCancelListener(OnCancelListener listener) {
            return this;
        }

        public Request setOnProgressListener(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public int start(final OnDownloadListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (startListener != null) startListener.onStartOrResume();
                        }
                    });
                    try {
                        fetch();
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadComplete();
                            }
                        });
                    } catch (final IOException e) {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(new Error(String.valueOf(e.getMessage())));
                            }
                        });
                    }
                }
            }).start();
            return file.getPath().hashCode();
        }

        private void fetch() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            // Any status other than 200 fails, and the whole file is always fetched again. The
            // PRDownloader library instead resumes a paused download from its partial file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final Progress progress = new Progress(done, total);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (progressListener != null) progressListener.onProgress(progress);
                        }
                    });
                }
            } finally {
                connection.disconnect();
            }
        }

        private void onMain(Runnable runnable) {
            mainThread.post(runnable);
        }
    }
}
