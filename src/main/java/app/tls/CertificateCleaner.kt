package app.tls

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * 从由远程对等体提供的证书链删除不相关的证书。
 */
abstract class CertificateCleaner {
    /** 抛出 [SSLPeerUnverifiedException], 当清除后的证书链无法信任 */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanCertificates(certChain: List<Certificate>, hostname: String): List<Certificate>

}
