package com.ut.unilink.command;

/**
 * The name the lock controller uses for a ConnectionListener.
 */
public interface ResponseListener extends ConnectionListener {
}
