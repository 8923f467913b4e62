/*
 * A one-method callback that hands the index of a tapped photo to its implementer.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

/**
 * Receives taps on the photo grid's entries.
 */
public interface PhotoClickListener {
    void onPhotoClick(int photoIndex);
}
