package com.example.entity.base;

/**
 * The list envelope of the graded keys, which also carries the duration and the user who last
 * changed them, once for the whole list.
 */
public class GradeResults<T> extends Results<T> {
    /**
     * Gson fills both fields from the reply, and they have no setters.
     */
    private float duration;
    private long lastUpdateUserId;

    public float getDuration() {
        return duration;
    }

    public long getLastUpdateUserId() {
        return lastUpdateUserId;
    }
}
