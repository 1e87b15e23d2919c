/*
 * Exercises ApiClient calls against a LockBackend started once for the class: logging in and
 * paging locks, a failed login, and a body whose data field has the wrong JSON shape. Each test
 * uses its own mobile number because the backend keeps its accounts across tests. Every network
 * call goes through await, which blocks until the observable has emitted.
 */
package com.example.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.dispatch.ApiConverterFactory;
import com.example.entity.base.Result;
import com.example.entity.base.Results;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.User;

import java.lang.annotation.Annotation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import backend.LockBackend;

/** The HTTP client as the app joins it at start (MyApplication inits ApiClient2), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static LockBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    /** Runs the call off the main thread, as callers do, and waits for its reply. */
    private static <T> T await(Observable<T> call) throws InterruptedException {
        // Subscribing on the io scheduler keeps the call off the main thread. The loop then waits
        // up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so work
        // posted there can run.
        TestObserver<T> observer = call.subscribeOn(Schedulers.io()).test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one value and no error are required, so a call that fails or never replies ends
        // the test here.
        observer.assertNoErrors().assertValueCount(1);
        return observer.values().get(0);
    }

    /** Registers the account with the code the backend sent, then logs it in. */
    private static Result<User> registerAndLogIn(String mobile, String password) throws InterruptedException {
        await(ApiClient.getRegisterVerifyCode(mobile));
        // The verification code is read back from the backend, since the test never receives the
        // message it would send.
        await(ApiClient.registerUser(mobile, password, backend.codeSentTo(mobile)));
        return await(ApiClient.login(mobile, password, "02:00:00:00:00:00", "push-id"));
    }

    @Test
    public void logInThenPageTheUsersLocks() throws InterruptedException {
        assertEquals("13800000001", registerAndLogIn("13800000001", "secret").data.getAccount());
        for (String mac : new String[]{"AA:00:00:00:00:01", "AA:00:00:00:00:02"}) {
            await(ApiClient.addAdminLock(mac, "Door " + mac, "admin", "blue", "1", "key", "1.0", "{}", 1, 0, ""));
        }

        // Page 2 with one lock per page holds only the second lock added.
        Results<LockKey> second = await(ApiClient.getLockKeys(2, 1));

        assertEquals(1, second.getData().size());
        assertEquals("AA:00:00:00:00:02", second.getData().get(0).getMac());
        assertEquals("Door AA:00:00:00:00:02", second.getData().get(0).getName());
    }

    @Test
    public void aReplyThatIsNotOfTheTypeAskedForFailsAsAParseError() {
        Converter<ResponseBody, ?> converter = ApiConverterFactory.createDefault()
                .responseBodyConverter(new TypeToken<Results<LockKey>>() {}.getType(), new Annotation[0], null);

        // data is a string where a list is expected, so convert throws instead of returning a
        // failed result.
        assertThrows(JsonSyntaxException.class, () -> converter.convert(
                ResponseBody.create(MediaType.parse("application/json"), "{\"code\":200,\"data\":\"none\"}")));
    }

    @Test
    public void wrongPasswordComesBackAsTheServersError() throws InterruptedException {
        registerAndLogIn("13800000002", "secret");

        Result<User> result = await(ApiClient.login("13800000002", "wrong", "02:00:00:00:00:00", "push-id"));

        // A rejected login arrives as a normal value carrying the server's code and message, not
        // as an error of the observable.
        assertFalse(result.isSuccess());
        assertEquals(400, result.getCode());
        assertEquals("Wrong account or password", result.getMsg());
    }
}
