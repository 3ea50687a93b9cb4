/*
 * Holds an application context and two timeout values, all fixed at construction and open to
 * subclasses through protected fields.
 */
package app.cache.base;

import android.content.Context;

public class NetworkConfig implements ImageDownloader {
    protected final Context appContext;

    protected final int connectTimeout;

    protected final int readTimeout;



    public NetworkConfig(Context context) {
        // Defaults are 5000 for connecting and 20000 for reading.
        this(context, 5 * 1000, 20 * 1000);
    }

    public NetworkConfig(Context context, int connectTimeout, int readTimeout) {
        this.appContext = context.getApplicationContext();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
