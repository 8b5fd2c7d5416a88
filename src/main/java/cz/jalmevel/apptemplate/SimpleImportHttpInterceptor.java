/*
 * Passes each import request on unchanged and hands back the response as is, adding no headers or
 * retries.
 */
package cz.jalmevel.apptemplate;

import cz.jalmevel.http.HttpInterceptor;

import java.io.IOException;

import okhttp3.Response;

/**
 * Sends the import's requests unchanged.
 */
public class SimpleImportHttpInterceptor implements HttpInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
