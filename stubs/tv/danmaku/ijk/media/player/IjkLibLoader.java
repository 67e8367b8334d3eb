// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): loads the native libraries (none here).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}
