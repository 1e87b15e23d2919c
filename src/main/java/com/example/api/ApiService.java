package com.example.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.x.e_2;
import retrofit2.x.v;

/**
 * Download endpoints that take the full file address as the request target. One returns an
 * Observable and the other a Call, so the caller can block or enqueue.
 */
public interface ApiService {
    @e_2
    Observable<ResponseBody> downloadObservable(@v String fileUrl);

    @e_2
    Call<ResponseBody> downloadCall(@v String fileUrl);
}
