/*
 * Stand-in for androidx.room.RxRoom: room-rxjava2 is not served, so this small replacement gives
 * the DAOs' Flowable queries. The Flowable runs the query on the database's query executor when it
 * is subscribed and again each time the InvalidationTracker reports a change to one of the given
 * tables; a query that finds no row emits nothing.
 */
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                                 final String[] tableNames, final Callable<T> callable) {
        Flowable<Object> changes = Flowable.create(emitter -> {
            final FlowableEmitter<Object> serial = emitter.serialize();
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    serial.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            serial.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            serial.onNext(tableNames);
        }, BackpressureStrategy.LATEST);
        // The tracker observer is added on the subscribing thread. Room subscribes and
        // unsubscribes on this executor instead.
        return changes.observeOn(Schedulers.from(database.getQueryExecutor()))
                .flatMapMaybe(change -> Maybe.fromCallable(
                        inTransaction ? () -> database.runInTransaction(callable) : callable));
    }
}
