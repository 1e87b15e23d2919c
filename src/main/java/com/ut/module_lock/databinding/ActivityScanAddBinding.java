/*
 * Base binding for the scan-to-add screen. It keeps only the scanner's ViewfinderView overlay and
 * the SurfaceView it draws over as public final fields.
 */
package com.ut.module_lock.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.king.zxing.ViewfinderView;

public abstract class ActivityScanAddBinding extends ViewDataBinding {
    @NonNull
    public final ViewfinderView viewfinderView;
    @NonNull
    public final SurfaceView surfaceView;

    /**
     * The back, flash-light and photo-album image views are accepted but not stored, so they can't
     * be reached through this binding.
     */
    protected ActivityScanAddBinding(Object bindingComponent, View root, int localFieldCount, ImageView backView,
                                     ImageView flashLightView, ImageView photoAlbumView, ViewfinderView viewfinderView,
                                     SurfaceView surfaceView) {
        super(bindingComponent, root, localFieldCount);
        this.viewfinderView = viewfinderView;
        this.surfaceView = surfaceView;
    }
}
