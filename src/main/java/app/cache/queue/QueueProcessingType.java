package app.cache.queue;

/**
 * Order in which queued image tasks are taken: first in first out, or last in first out.
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
