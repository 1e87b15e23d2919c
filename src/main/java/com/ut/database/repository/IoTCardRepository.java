package com.ut.database.repository;

import androidx.lifecycle.LiveData;

import com.ut.database.dao.IoTCardDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.IoTCard;

import io.reactivex.Flowable;

/**
 * Singleton over IoTCardDao for the user's one IoT card; DatabaseManager.init must run before the
 * holder loads.
 */
public class IoTCardRepository {
    /**
     * Fetched once when the holder loads, so a database that a later DatabaseManager.init puts in
     * place is not seen here.
     */
    private IoTCardDao dao;
    private IoTCardRepository() {
        this.dao = DatabaseManager.getInstance().getIoTCardDao();
    }

    public static IoTCardRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * Built by class initialisation on the first getInstance call, which the JVM runs once and
         * thread-safely.
         */
        protected static IoTCardRepository instance = new IoTCardRepository();
    }

    /**
     * Stores the card, replacing the stored card with the same logical card number.
     */
    public void saveCard(IoTCard card) {
        dao.insert(card);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    /**
     * Sets the state of the stored card: 1 kept, 2 reported lost.
     */
    public void updateType(int type) {
        dao.updateType(type);
    }

    /**
     * Sets whether the stored card still waits for the account's keys to be synced to it (1) or
     * not (0), as IoTCard.isHadNeedSync reads it.
     */
    public void updateSyncState(int state) {
        dao.updateSyncStatus(state);
    }

    /**
     * Emits the stored card now and again after each change to the card table.
     */
    public Flowable<IoTCard> getCardFlowable() {
        return dao.getFirstCardFlowable();
    }

    /**
     * Same first card as getCardFlowable, as LiveData that is observed on the main thread.
     */
    public LiveData<IoTCard> getLive() {
        return dao.getFirstCard();
    }
}
