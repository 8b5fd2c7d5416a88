package cz.jalmevel.http;

import okhttp3.Interceptor;

/**
 * Sees every request an import sends and its response.
 */
public interface HttpInterceptor extends Interceptor {
}
