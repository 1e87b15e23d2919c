package com.ut.unilink.command.regist.callback;

import com.ut.unilink.persisant.ConstParams.KeyRegistType;

/**
 * Progress of a key enrolment, as the lock reports it: the key type, a status and the key's id and
 * index on the lock.
 */
public interface RegistCallback {
    /**
     * registType is the kind of key being enrolled, as named in RegistKeyRequest.
     */
    void onStatusChanged(KeyRegistType registType, int status, int keyId, int keyIndex);
}
