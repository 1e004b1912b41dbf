// Stand-in for media3 RTSP's RtpDataLoadable (obfuscated; media3-exoplayer-rtsp is not served): the loadable of one track b,
// carrying the timing the RTSP PLAY response sets and the seek the period asks for.
package androidx.media3.exoplayer.rtsp;

public final class f_2 implements androidx.media3.exoplayer.upstream.k_2 {
    public final u b;
    public long timestamp = -9223372036854775807L;
    public int sequenceNumber = -1;
    public long seekPositionUs = -9223372036854775807L;
    public long nextRtpTimestamp = -9223372036854775807L;

    public f_2(u track) {
        this.b = track;
    }

    /** Sets the first RTP timestamp. */
    public void e(long rtpTimestamp) {
        timestamp = rtpTimestamp;
    }

    /** Sets the first sequence number. */
    public void d(int firstSequenceNumber) {
        sequenceNumber = firstSequenceNumber;
    }

    /** Seeks the loadable. */
    public void b(long positionUs, long rtpTimestamp) {
        seekPositionUs = positionUs;
        nextRtpTimestamp = rtpTimestamp;
    }
}
