// Stand-in for an R8-renamed OkHttp class (Handshake; a gives the peer certificates).
package okhttp3

import java.security.cert.Certificate

class x(private val peerCertificates: List<Certificate>) {
    fun a(): List<Certificate> = peerCertificates
}
