/*
 * OkHttp interceptor that removes any Authorization header from each request before passing it on.
 */
package com.fenvevo.merchant.reader.identitylib.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LoginInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().removeHeader("Authorization").build());
    }
}
