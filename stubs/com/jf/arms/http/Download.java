package com.jf.arms.http;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the Retrofit service that fetches a file by its URL. */
public interface Download {
    @Streaming
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String url);
}
