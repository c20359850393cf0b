/*
 * Retrofit service with one streaming GET; each call passes the full URL of the file to fetch.
 */
package com.pellenor.library.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CommonService {

    String BASE_URL = "http://www.example.com/";


    @Streaming //流
    @GET
    Observable<ResponseBody> download(@Url String url);
}
