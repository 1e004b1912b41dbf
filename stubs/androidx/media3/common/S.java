// Stand-in for a media3 player-state value told to Player.Listener (obfuscated; no public media3 1.4.1 member under this name).
package androidx.media3.common;

public final class S {
}
