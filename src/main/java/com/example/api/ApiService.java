/*
 * Declares Retrofit downloads of a raw response body from a full address given per call, as an
 * Observable or a Call.
 */
package com.example.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Observable<ResponseBody> downloadObservable(@Url String fileUrl);

    @GET
    Call<ResponseBody> downloadCall(@Url String fileUrl);
}
