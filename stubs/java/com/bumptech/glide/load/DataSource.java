// Stand-in for Glide's data source: where a loaded resource came from.
package com.bumptech.glide.load;

public enum DataSource {
    /**
     * Glide also has three cache sources.
     */
    LOCAL, REMOTE
}
