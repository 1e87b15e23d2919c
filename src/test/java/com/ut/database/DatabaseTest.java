/*
 * Exercises the Room database that DatabaseManager opens, through its DAOs and the LockKey and
 * LockGroup repositories. Reads and writes go through onIo on a single background thread. LiveData
 * results are read with await, which observes forever and idles the main looper until a value of
 * the expected list size arrives. Flowable results are read with RxJava's TestSubscriber. The
 * repositories are process singletons, so a test clears or tolerates rows left by earlier tests.
 */
package com.ut.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockGroupRepository;
import com.ut.database.repository.LockKeyRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;

/**
 * The local database as BaseApplication opens it. Queries run off the main thread, as in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * A single thread, so calls submitted through onIo run one at a time in submission order.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void schemaValidatesOnOpen() throws Exception {
        // A file that already holds a table makes Room check every table it creates against the
        // schema before the database is handed out.
        context.getDatabasePath("cloudLock_database.db").getParentFile().mkdirs();
        // The path must match the file name that DatabaseManager opens, so that the extra table is
        // in the database Room opens.
        SQLiteDatabase file = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("cloudLock_database.db"), null);
        file.execSQL("CREATE TABLE earlier (x INTEGER)");
        file.close();
        DatabaseManager.getInstance().init(context);

        // A count of zero shows that opening passed the schema check and the lock table starts
        // empty.
        assertEquals(0, (int) onIo(() -> DatabaseManager.getInstance().getLockKeyDao().getAllLocks().size()));
    }

    @Test
    public void locksSavedReadBackByMacAndByGroup() throws Exception {
        DatabaseManager.getInstance().init(context);
        LockKeyRepository repository = LockKeyRepository.getInstance();
        onIo(() -> {
            // the repository is a singleton of the process: an earlier test's locks may be in it
            repository.deleteAll();
            repository.insertAll(Arrays.asList(lock("1", "AA:01", 7), lock("2", "AA:02", 0)));
            return null;
        });

        // Lookups by MAC: a saved MAC returns its lock, and an unknown one returns null.
        assertEquals("1", onIo(() -> repository.getKeyById("AA:01")).getId());
        assertNull(onIo(() -> repository.getKeyById("AA:09")));
        assertEquals("2", await(repository.getKeyByCode("AA:02"), 1).getId());
        LiveData<List<LockKey>> group = repository.getKeysByLockLiveData(7);
        assertEquals("1", await(group, 1).get(0).getId());
        // Group id -2 returns lock "2", which was saved with group 0, not lock "1" of group 7.
        assertEquals("2", await(repository.getKeysByLockLiveData(-2), 1).get(0).getId());

        // The group's LiveData emits again once another lock joins it.
        onIo(() -> {
            repository.updateKey(lock("3", "AA:03", 7));
            return null;
        });
        // Size 2 waits for the new emission that includes lock "3". The earlier one-item value is
        // not accepted.
        assertEquals(2, await(group, 2).size());
    }

    @Test
    public void flowableEmitsAgainAfterWrite() throws Exception {
        DatabaseManager.getInstance().init(context);
        LockGroupRepository repository = LockGroupRepository.getInstance();
        // test() subscribes at once, and awaitCount(1) waits for the first emission of the current
        // rows.
        TestSubscriber<List<LockGroup>> groups = repository.getAllFlowable().test();
        groups.awaitCount(1);

        LockGroup home = new LockGroup();
        home.setId(5);
        home.setName("home");
        onIo(() -> {
            repository.updateAll(home);
            return null;
        });
        // The write must cause a second emission whose list contains the group named "home".
        groups.awaitCount(2);
        assertTrue(groups.values().get(1).stream().anyMatch(group -> "home".equals(group.getName())));
        groups.dispose();
    }

    private static LockKey lock(String id, String mac, long groupId) {
        LockKey lock = new LockKey();
        lock.setId(id);
        lock.setMac(mac);
        lock.setGroupId(groupId);
        return lock;
    }

    private <T> T onIo(Callable<T> call) throws Exception {
        // Blocks for at most 10 s, after which TimeoutException is thrown. An exception from the
        // call arrives wrapped in ExecutionException.
        return io.submit(call).get(10, TimeUnit.SECONDS);
    }

    /**
     * Observes until the LiveData holds a value of the given size (or a single value), running
     * the main looper while Room queries in the background.
     */
    private static <T> T await(LiveData<T> data, int size) throws InterruptedException {
        // A one-element array, so the observer lambda can store the latest value where the loop
        // reads it.
        Object[] last = new Object[1];
        data.observeForever(value -> last[0] = value);
        // Up to 200 rounds of idling and a 20 ms sleep, about 4 s in all, before fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object value = last[0];
            // A value that is not a List is accepted as soon as it is non-null, while a List must
            // have exactly the given size. The observer is never removed.
            if (value != null && (!(value instanceof List) || ((List<?>) value).size() == size)) {
                @SuppressWarnings("unchecked") T t = (T) value;
                return t;
            }
            Thread.sleep(20);
        }
        fail("no value of size " + size);
        return null;
    }
}
