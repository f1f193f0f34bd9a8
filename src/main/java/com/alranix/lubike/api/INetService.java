/*
 * Retrofit GET on btparam.php, emitting the BTParam as an RxJava Observable.
 */
package com.alranix.lubike.api;

import com.alranix.lubike.model.BTParam;

import retrofit2.http.GET;

import rx.Observable;

public interface INetService {
    @GET("btparam.php")
    Observable<BTParam> getBTParam();
}
