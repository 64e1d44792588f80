/*
 * Indexes the given CA certificates by subject name. For a certificate, it looks up the candidates
 * stored under that certificate's issuer name and returns the first one whose public key verifies
 * its signature. Equality and hashing depend only on that index.
 */
package app.tls

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * 基于所给 CA 证书的 [IssuerFinder] 实现，来为所提供的证书查找发行人。
 *
 * 按主题名索引所给 CA 证书，返回能验证证书签名的发行人。
 */
class IssuerIndex(vararg caCerts: X509Certificate) : IssuerFinder {

    private val issuersByPrincipal: LinkedHashMap<X500Principal, MutableSet<X509Certificate>> =
        LinkedHashMap()

    init {
        for (cert in caCerts) {
            val principal = cert.subjectX500Principal
            // Certificates with the same subject share one insertion-ordered set, so equal
            // certificates are stored once and candidates are tried in constructor order.
            issuersByPrincipal.getOrPut(principal) { linkedSetOf() }.add(cert)
        }
    }

    override operator fun equals(other: Any?): Boolean {
        return other === this ||
                other is IssuerIndex &&
                other.issuersByPrincipal == this.issuersByPrincipal
    }

    override fun hashCode(): Int {
        return issuersByPrincipal.hashCode()
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuerPrincipal = cert.issuerX500Principal
        // Returns null when no CA has the issuer name or when verify throws for every candidate.
        // Any exception, including a key mismatch, counts as not signed.
        return issuersByPrincipal[issuerPrincipal]?.firstOrNull { issuer ->
            try {
                cert.verify(issuer.publicKey)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

}
