/*
 * Lists each network interface the JVM reports as its name and up flag, leaving out any interface
 * whose query throws.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.net.NetworkInterface

internal class NetworkInterfaceLister(
    platformSource: NetworkSource,
) : () -> Any {
    override fun invoke(): List<NetworkInterfaceInfo> {
        return NetworkInterface.getNetworkInterfaces()
            .toList()
            .toMutableList()
            .mapNotNull { networkInterface ->
                runCatching {
                    NetworkInterfaceInfo(
                        name = networkInterface.name,
                        isUp = networkInterface.isUp
                    )
                }.getOrNull()
            }
    }
}
