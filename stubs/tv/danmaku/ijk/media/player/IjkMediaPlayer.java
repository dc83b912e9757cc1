package tv.danmaku.ijk.media.player;

import android.view.Surface;

/** Stand-in for the native ijkplayer: it decodes nothing, keeps the state that the calls give it, and starts once prepared. */
public class IjkMediaPlayer {
    private String dataSource;
    private boolean playing;

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Ignored here; the real player renders to it.
     */
    public void setSurface(Surface surface) {
    }

    public void prepareAsync() {
        playing = true;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        dataSource = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
