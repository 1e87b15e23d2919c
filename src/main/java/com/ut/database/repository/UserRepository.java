package com.ut.database.repository;

import com.ut.database.dao.UserDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.User;

/**
 * Singleton over UserDao; DatabaseManager.init must run before the holder loads.
 */
public class UserRepository {
    private UserDao dao;
    private UserRepository() {
        this.dao = DatabaseManager.getInstance().getUserDao();
    }

    public static UserRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        protected static UserRepository instance = new UserRepository();
    }

    /**
     * Stores the user, replacing the stored row with the same id.
     */
    public void saveUser(User user) {
        dao.insert(user);
    }

    public void clearAll() {
        dao.deleteAll();
    }
}
