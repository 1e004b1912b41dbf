/*
 * For each non-null provider the owner's location manager reports, asks for its last known
 * location. LocationInfoFactory turns that location into an entry using the threshold, and
 * non-null entries are appended to the caller's results list.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class LastKnownLocationCollector(
    private val owner: LocationInfoFactory,
    private val threshold: Int,
    private val results: MutableList<LocationEntry>
) : Function1<Input, Unit> {
    public override fun invoke(obj: Input) {
        // A null location manager or a null provider list throws here through !!, and this code
        // does not catch it.
        for (provider in owner.config.locationManager!!.getAllProviders()!!.filterNotNull()) {
            // Thread.interrupted clears the flag, so the loop stops with InterruptedException at
            // the first check that sees an interrupt, before or after a lookup.
            if (Thread.interrupted()) {
                throw InterruptedException()
            }
            val info =
                LocationInfoFactory.createLocationInfo(
                    owner,
                    runCatching {
                        // The lookup is wrapped so that an exception from it is replaced by the
                        // null default, and the provider is still passed on.
                        owner.config.locationManager!!
                            .getLastKnownLocation(provider)
                    }.normalize()
                        .unwrap()
                        .orDefault(null),
                    provider,
                    threshold
                )
            if (Thread.interrupted()) {
                throw InterruptedException()
            }
            if (info != null) {
                results.add(info)
            }
        }
    }
}
