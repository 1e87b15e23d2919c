package com.ut.module_msg.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.entity.base.Result;
import com.ut.base.ErrorConsumer;
import com.ut.base.common.SimpleListAdapter;
import com.ut.commoncomponent.LoadMoreListView;
import com.ut.commoncomponent.ToastUtils;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A list that the server gives page by page: refresh asks for the first page again, loadMore for
 * the next one. What a page brings is kept by keep; hasMore says whether another page may follow.
 */
public abstract class PagedListVM<T> extends AndroidViewModel {
    static final int PAGE_SIZE = 10;

    public final MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    public final MutableLiveData<String> tip = new MutableLiveData<>();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The last page loaded. It stays 0 until the first load succeeds, so loadMore before any
     * refresh asks for page 1.
     */
    private int page;

    PagedListVM(@NonNull Application application) {
        super(application);
    }

    protected abstract Observable<Result<List<T>>> fetch(int page, int pageSize);

    /** Keeps the rows of the page (from 1) where the screen reads them; runs off the main thread. */
    protected abstract void keep(int page, List<T> rows);

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        load(page + 1);
    }

    private void load(int next) {
        disposables.add(fetch(next, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        // Runs on the io thread, before the result reaches the main thread. A
                        // successful page with no data is kept as an empty list.
                        keep(next, result.data == null ? Collections.emptyList() : result.data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // Only a success moves the page on, so a failed loadMore asks for the same
                        // page again.
                        page = next;
                    } else {
                        tip.setValue(result.msg);
                    }
                    // Another page may follow only when this one was full. 10 rows means ask again
                    // and 7 means the end; with exactly 20 rows the third page comes back empty
                    // and ends it. It is set on every outcome so the refresh spinner stops.
                    hasMore.setValue(result.isSuccess() && result.data != null && result.data.size() == PAGE_SIZE);
                }, error -> {
                    // A failed request also ends loading, with no more pages offered.
                    hasMore.setValue(false);
                    new ErrorConsumer().accept(error);
                }));
    }

    /**
     * Shows rows in the list: pull to refresh, the next page once the last row shows, the empty
     * view while there are none, the server's refusals as toasts.
     */
    public void showIn(LifecycleOwner owner, LiveData<List<T>> rows, SimpleListAdapter<T> adapter,
                       SwipeRefreshLayout refreshLayout, LoadMoreListView list, View noData) {
        list.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::refresh);
        list.setOnLoadMoreListener(this::loadMore);
        rows.observe(owner, items -> {
            adapter.replaceItems(items);
            noData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        });
        hasMore.observe(owner, more -> {
            refreshLayout.setRefreshing(false);
            list.loadComplete(more);
        });
        tip.observe(owner, text -> ToastUtils.showShort(list.getContext(), text));
    }

    @Override
    protected void onCleared() {
        // Drops pending requests, so no result arrives after the screen has gone.
        disposables.clear();
    }
}
