/*
 * An SSLSocketFactory that wraps the default TLS context and widens the enabled protocols on every
 * socket it makes. Each createSocket overload delegates, then passes the socket through
 * enableTlsProtocols before returning it. Cipher suite queries go straight to the wrapped factory.
 */
package app.forum.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Stays null if TLS context setup throws, and every method then dereferences it.
     */
    public final SSLSocketFactory delegate;

    public TlsSocketFactory() {
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the provider use its default ones.
            sSLContext.init(null, null, new SecureRandom());
            socketFactory = sSLContext.getSocketFactory();
        } catch (Exception unused) {
        }
        this.delegate = socketFactory;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // Layers TLS over an already connected socket; the boolean says whether closing the TLS
        // socket also closes the one beneath.
        Socket socketCreateSocket = this.delegate.createSocket(socket, str, i, z);
        enableTlsProtocols(socketCreateSocket);
        return socketCreateSocket;
    }

    @Override
    public Socket createSocket(String str, int i) throws IOException, UnknownHostException {
        Socket socketCreateSocket = this.delegate.createSocket(str, i);
        enableTlsProtocols(socketCreateSocket);
        return socketCreateSocket;
    }

    @Override
    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException, UnknownHostException {
        Socket socketCreateSocket = this.delegate.createSocket(str, i, inetAddress, i2);
        enableTlsProtocols(socketCreateSocket);
        return socketCreateSocket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        Socket socketCreateSocket = this.delegate.createSocket(inetAddress, i);
        enableTlsProtocols(socketCreateSocket);
        return socketCreateSocket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        Socket socketCreateSocket = this.delegate.createSocket(inetAddress, i, inetAddress2, i2);
        enableTlsProtocols(socketCreateSocket);
        return socketCreateSocket;
    }

    // Falls back to TLS 1.2 and below where TLS 1.3 cannot be enabled.
    public static void enableTlsProtocols(Socket socket) {
        // Sockets that are not SSLSocket are returned unchanged.
        if (socket instanceof SSLSocket) {
            // setEnabledProtocols throws IllegalArgumentException if any name is unsupported, so
            // the whole four-entry list is rejected and the shorter one is set instead.
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3"});
            } catch (Exception unused) {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
            }
        }
    }
}
