// Stand-in for an R8-renamed OkHttp internal (CertificatePinner with its chain cleaner b) that no served
// OkHttp exposes: the cleaner is internal there.
package okhttp3

import java.security.cert.Certificate

class l_2(@JvmField val b: Cleaner?) {
    /** The certificate-chain cleaner: a(hostname, chain) gives the cleaned chain. */
    fun interface Cleaner {
        fun a(hostname: String, chain: List<Certificate>): List<Certificate>?
    }
}
