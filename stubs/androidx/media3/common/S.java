// Stand-in for a media3 player-state value told to Player.Listener (obfuscated; media3 not on the build).
package androidx.media3.common;

public final class S {
}
