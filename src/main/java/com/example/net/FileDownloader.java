/*
 * Downloads a URL either as an Observable of the raw response body (fetch, with no progress
 * listener) or asynchronously into a file (download). Each call builds a new Retrofit over a
 * client from OkHttpClientFactory. download writes the body to path in its callback and reports
 * through ProgressListener. It sends onCode(0) for a failed request or missing body and onCode(1)
 * for a file write or close error. It sends onMessage with the absolute path only after a complete
 * copy and a clean close.
 */
package com.example.net;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.example.api.ApiService;
import com.example.callback.OkHttpClientFactory;
import com.example.callback.ProgressListener;

/**
 * 文件下载工具
 */
public class FileDownloader {
    public static Observable<ResponseBody> fetch(String url) {
        // Passes a null listener, so the factory's client gets no progress hook.
        return buildRetrofit(null).create(ApiService.class).downloadObservable(url);
    }

    public static void download(final String path, final ProgressListener progressListener, String url) {
        createCall(progressListener, url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body goes through onFailure with a null throwable, so the listener
                // sees code 0, just as for a network failure.
                if (response == null || response.body() == null) {
                    onFailure(call, null);
                    return;
                }

                InputStream inputStream = response.body().byteStream();
                File file = new File(path);

                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.mkdirs();
                }

                // An existing file is removed first, so the output never keeps bytes from an
                // earlier download.
                if(file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }

                FileOutputStream outputStream = null;
                // Set only after the copy loop reaches end of stream. An exception leaves it
                // false, which stops onMessage in finally.
                boolean completed = false;
                try {
                    //noinspection ResultOfMethodCallIgnored
                    file.createNewFile();
                    // Copies in 1024-byte chunks until read returns -1. A 2500-byte body takes
                    // writes of 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    outputStream = new FileOutputStream(file);
                    while((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    completed = true;
                } catch (FileNotFoundException ex1) {
                    ex1.printStackTrace();
                    if (progressListener != null) {
                        // Code 1 marks a local file failure, apart from code 0 for a request
                        // failure.
                        progressListener.onCode(1);
                     }
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                    if (progressListener != null) {
                        progressListener.onCode(1);
                     }
                } finally {
                    // The path is reported through onMessage only when the copy finished and the
                    // output stream was then closed without error.
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                            if (progressListener != null && completed) {
                                progressListener.onMessage(file.getAbsolutePath());
                             }
                        } catch (IOException ex) {
                            if (progressListener != null) {
                                progressListener.onCode(1);
                            }
                        }
                     }
                    // The body stream is closed whether or not the copy succeeded; errors on close
                    // are only printed.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                   }
               }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (progressListener != null) {
                    progressListener.onCode(0);
                 }
            }
        });
    }

    private static Call<ResponseBody> createCall(ProgressListener progressListener, String url) {
        return buildRetrofit(progressListener).create(ApiService.class).downloadCall(url);
    }

    /**
     * Builds a new Retrofit for every call, so each download gets a client bound to its own
     * listener. Retrofit needs a base URL before build, so one is always set.
     */
    private static Retrofit buildRetrofit(ProgressListener progressListener) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://baidu.com/");
        builder.client(OkHttpClientFactory.createClient(progressListener));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

}
