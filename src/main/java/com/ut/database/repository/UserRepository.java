package com.ut.database.repository;

import com.ut.database.dao.UserDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.User;

/**
 * Singleton over UserDao, on the database that DatabaseManager holds now (init may replace it).
 */
public class UserRepository {
    private UserRepository() {
    }

    /**
     * Looked up on every call, so each operation uses whatever database DatabaseManager holds at
     * that moment.
     */
    private static UserDao dao() {
        return DatabaseManager.getInstance().getUserDao();
    }

    public static UserRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call; class initialisation makes this thread-safe.
         */
        protected static UserRepository instance = new UserRepository();
    }

    /**
     * Stores the user, replacing the stored row with the same id.
     */
    public void saveUser(User user) {
        dao().insert(user);
    }

    public void clearAll() {
        dao().deleteAll();
    }
}
