package app.cache;

import android.content.Context;

import app.cache.queue.QueueProcessingType;
import app.disk.naming.generator.DefaultFileNameGenerator;

/**
 * Settings of the image loader, made by its Builder at start-up.
 */
public final class ImageLoaderConfiguration {
    final Context context;
    final int threadPoolSize;
    final boolean memoryCache;
    final DefaultFileNameGenerator fileNameGenerator;
    final long diskCacheSize;
    final QueueProcessingType processingType;
    final boolean writeLogs;

    private ImageLoaderConfiguration(Builder builder) {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        memoryCache = builder.memoryCache;
        fileNameGenerator = builder.fileNameGenerator;
        diskCacheSize = builder.diskCacheSize;
        processingType = builder.processingType;
        writeLogs = builder.writeLogs;
    }

    public static class Builder {
        private final Context context;
        private int threadPoolSize = 3;
        private boolean memoryCache;
        private DefaultFileNameGenerator fileNameGenerator;
        private long diskCacheSize;
        private QueueProcessingType processingType = QueueProcessingType.FIFO;
        private boolean writeLogs;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder enableMemoryCache() {
            this.memoryCache = true;
            return this;
        }

        public Builder diskCacheFileNameGenerator(DefaultFileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public Builder diskCacheSize(long bytes) {
            this.diskCacheSize = bytes;
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            this.processingType = type;
            return this;
        }

        public Builder writeDebugLogs() {
            this.writeLogs = true;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
