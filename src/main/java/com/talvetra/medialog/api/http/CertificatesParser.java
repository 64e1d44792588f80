/*
 * Turns certificate streams into a TLS socket factory. Each certificate goes into an empty
 * in-memory KeyStore, a TrustManagerFactory builds trust from that store alone, and an SSLContext
 * is initialised with the result. The returned factory carries the X509TrustManager too, because
 * OkHttp's sslSocketFactory takes both. Any failure is logged and gives null.
 */
package com.talvetra.medialog.api.http;

import com.talvetra.medialog.util.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds an SSLSocketFactory that trusts only the given X.509 certificates (PEM or DER streams).
 * Gives null when no stream is given or one cannot be read.
 */
public class CertificatesParser {

    private static final String TAG = "CertificatesParser";

    public static SSLSocketFactory parseCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            return null;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty store. setCertificateEntry throws on a store that was
            // never loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream in : certificates) {
                // Each stream is read once and closed here, so the caller must not reuse it. A
                // stream that fails to parse throws into the catch below.
                Certificate certificate = factory.generateCertificate(in);
                // The aliases are just the positions "0", "1" and so on, since only their
                // uniqueness matters.
                keyStore.setCertificateEntry(Integer.toString(index++), certificate);
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            X509TrustManager trustManager = null;
            // The last X509TrustManager returned is the one kept.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // With no key managers, no client certificate is offered. A null SecureRandom uses the
            // default source.
            context.init(null, new TrustManager[]{trustManager}, null);
            return new TrustedSocketFactory(context.getSocketFactory(), trustManager);
        } catch (Exception e) {
            Logger.e(TAG, "parse certificates: " + e);
            return null;
        }
    }

    /**
     * The factory with the trust manager it was made from, which OkHttp asks for alongside it.
     */
    public static class TrustedSocketFactory extends SSLSocketFactory {
        /**
         * The factory that does the real socket work. Every override below forwards to it
         * unchanged.
         */
        private final SSLSocketFactory delegate;
        /**
         * Public so it can be passed to OkHttpClient.Builder.sslSocketFactory next to this
         * factory.
         */
        public final X509TrustManager trustManager;

        TrustedSocketFactory(SSLSocketFactory delegate, X509TrustManager trustManager) {
            this.delegate = delegate;
            this.trustManager = trustManager;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over a socket that is already connected, which is how OkHttp opens each
            // TLS connection.
            return delegate.createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return delegate.createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return delegate.createSocket(host, port, localHost, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return delegate.createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return delegate.createSocket(address, port, localAddress, localPort);
        }
    }
}
