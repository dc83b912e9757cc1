/*
 * Starts live playback once the LiveView's TextureView has a surface. It wraps the texture in a
 * Surface, points a new IjkMediaPlayer at the live_url resource, and stores both on the view for
 * later control.
 */
package androidx.base;

import TV.ayrjktvboxys.tvyscom.R;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.github.tvbox.osc.view.LiveView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveSurfaceListener implements TextureView.SurfaceTextureListener {
    public final LiveView view;

    public LiveSurfaceListener(LiveView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        view.syncLayoutSize(view.textureView);
        view.surface = new Surface(surfaceTexture);
        // A new player is created every time a texture becomes available.
        IjkMediaPlayer player = new IjkMediaPlayer();
        try {
            player.setSurface(view.surface);
            player.setDataSource(view.getContext().getString(R.string.live_url));
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned even when setup threw, so the view may hold a player that never prepared.
        view.mediaPlayer = player;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
