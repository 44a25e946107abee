/*
 * Builds an SSL socket factory on a Conscrypt provider context that is set up with the caller's
 * key and trust managers. It wraps that factory so each SSL socket it hands out is limited to TLS
 * 1.2 and, on Conscrypt sockets, advertises an ALPN application protocol. Call init first, then
 * getSocketFactory. If init was never called or threw, the getter returns null.
 */
package com.norvevik.mobileaccesscore;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.conscrypt.Conscrypt;
import org.conscrypt.OpenSSLContextImpl;

class ConscryptSslHolder {
    private Tls12SocketFactory socketFactory;

    void init(KeyManager[] keyManagers, TrustManager[] trustManagers) {
        try {
            // The cast assumes the preferred context SPI is the OpenSSL implementation. Any
            // failure from here to the factory creation, a ClassCastException included, is caught
            // and logged, and socketFactory stays unset.
            OpenSSLContextImpl context = (OpenSSLContextImpl) Conscrypt.newPreferredSSLContextSpi();

            context.engineInit(keyManagers, trustManagers, new SecureRandom());

            socketFactory = new Tls12SocketFactory(context.engineGetSocketFactory());
        } catch (Exception e) {
            OpenpathLogging.e("got error initializing Conscrypt", e);
        }
    }

    Tls12SocketFactory getSocketFactory() {
        return socketFactory;
    }

    /**
     * Decorator over another SSLSocketFactory. Every createSocket overload delegates and then
     * passes the result through configureSocket, while the cipher-suite queries are forwarded
     * unchanged.
     */
    static class Tls12SocketFactory extends SSLSocketFactory {
        private final String protocol = "TLSv1.2";
        private final String[] applicationProtocols = new String[]{"x-amzn-mqtt-ca"};
        private final SSLSocketFactory delegate;

        public Tls12SocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        /**
         * Null and non-SSL sockets are returned untouched. setEnabledProtocols replaces the whole
         * enabled list, so only TLSv1.2 can be negotiated. The application protocol list is set
         * only when isConscrypt confirms the socket supports that Conscrypt-specific call.
         */
        private Socket configureSocket(Socket socket) {
            if (socket != null && socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.setEnabledProtocols(new String[]{protocol});

                if (Conscrypt.isConscrypt(sslSocket)) {
                    Conscrypt.setApplicationProtocols(sslSocket, applicationProtocols);
                }
            }

            return socket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // The no-argument overload returns an unconnected socket, so the protocol settings are
            // in place before any handshake.
            return configureSocket(delegate.createSocket());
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
        public Socket createSocket(Socket sock, String host, int port, boolean autoClose) throws IOException {
            return configureSocket(delegate.createSocket(sock, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return configureSocket(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return configureSocket(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return configureSocket(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return configureSocket(delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}
