package app.cache;

import app.log.AppLog;

/**
 * Process-wide image loader; it is configured once, at application start.
 */
public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();

    private static volatile ImageLoader instance;

    private ImageLoaderConfiguration configuration;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the configuration on the first call; later calls keep the first one and only warn.
     */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration != null) {
            AppLog.warn("ImageLoader is already initialized");
            return;
        }
        AppLog.setDebugEnabled(configuration.writeLogs);
        AppLog.debug("ImageLoader initialized: %d threads, %s order",
                configuration.threadPoolSize, configuration.processingType);
        this.configuration = configuration;
    }
}
