// Stand-in for media3 ExoPlayerImpl's component listener (obfuscated; no public media3 1.4.1 member under this name): a is the player,
// whose K is its current media metadata.
package androidx.media3.exoplayer;

public final class C {
    public final Player a;

    public C(Player player) {
        this.a = player;
    }

    public static final class Player {
        public androidx.media3.common.B K;
    }
}
