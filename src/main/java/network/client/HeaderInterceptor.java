/*
 * OkHttp interceptor that copies each outgoing request into a builder, adds headers to it and
 * sends the rebuilt request on through the chain. The cookie step depends on both a non-empty
 * value from SessionStore and the request host. User-Agent, Uuid-Device and channel are added with
 * no condition.
 */
package network.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import agent.UserAgentHelper;

import app.init.AppBootstrap;

import channel.ChannelHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import app.account.SessionStore;

/**
 * Adds identity headers to every request; the session cookie is sent only to the two listed
 * domains and their subdomains.
 */
public final class HeaderInterceptor implements Interceptor {
    @Override
    @NonNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast expects OkHttp's RealInterceptorChain; any other Chain type throws
        // ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Request.Builder builder = request.newBuilder();
        String session = SessionStore.getSession();
        if (!TextUtils.isEmpty(session)) {
            // For example, api.primary.example passes the suffix test, while otherprimary.example
            // fails both tests.
            String host = realChain.request().url().host();
            // Only the exact domains or their subdomains (dot-separated suffix) match.
            if (host.equals("primary.example") || host.endsWith(".primary.example")
                    || host.equals("secondary.example") || host.endsWith(".secondary.example")) {
                builder.addHeader("Cookie", "SESSIONID=" + session);
            }
        }
        // addHeader appends rather than replaces, so a header already on the request is sent
        // twice.
        builder.addHeader("User-Agent", UserAgentHelper.getUserAgent());
        builder.addHeader("Uuid-Device", AppBootstrap.getOaid());
        builder.addHeader("channel", ChannelHelper.getChannel());
        ChannelHelper.getChannel();
        // Only the rebuilt request goes on; the original request object is left unchanged.
        return realChain.proceed(builder.build());
    }
}
