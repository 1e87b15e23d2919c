package com.ut.unilink.command;

import com.ut.unilink.model.Response;

/**
 * What a connected lock reports on its own, such as its battery level (an ElectResponse).
 */
public interface ConnectionListener {
    /**
     * This is called only for frames that answer no waiting request and are not enrolment events.
     * They are parsed as ElectResponse.
     */
    void onResponse(Response response);
}
