package com.ut.commoncomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The paged list of the message and record screens: once its last row shows, it asks its
 * listener for the next page, until the screen says that no more pages come.
 */
public class LoadMoreListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean hasMore = true;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // onScroll fires again and again while scrolling; loading blocks repeat requests
                // until loadComplete. total > 0 keeps an empty list from asking.
                if (loadMoreListener != null && hasMore && !loading && total > 0 && first + visible >= total) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** A page has come (or failed); hasMore tells whether another one may follow. */
    public void loadComplete(boolean hasMore) {
        // This must be called after every request, or no further page is asked for.
        loading = false;
        this.hasMore = hasMore;
    }
}
