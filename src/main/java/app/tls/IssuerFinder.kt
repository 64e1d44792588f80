package app.tls

import java.security.cert.X509Certificate

/**
 * 为给定证书查找受信任的发行人证书。
 */
interface IssuerFinder {
    /**
     * 返回签署了指定证书的受信任证书。
     * 如果未找到可信证书，返回null值。
     */
    fun findIssuer(cert: X509Certificate): X509Certificate?

}
