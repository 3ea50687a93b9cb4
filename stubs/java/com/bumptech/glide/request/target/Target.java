// Stand-in for Glide's load target: the place a request's result goes (here an ImageView).
package com.bumptech.glide.request.target;

/**
 * Glide's Target also declares load, size and lifecycle callbacks; this one declares none.
 */
public interface Target<R> {
}
