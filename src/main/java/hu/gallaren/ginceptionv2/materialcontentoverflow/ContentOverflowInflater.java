package hu.gallaren.ginceptionv2.materialcontentoverflow;

import androidx.fragment.app.Fragment;

/**
 * The interface that should be implemented to inflate the background and the foreground of the
 * ContentOverflowManager
 */
public interface ContentOverflowInflater {

    /**
     * @return The fragment to be used as the background of the ContentOverflowManager
     */
    Fragment getBackgroundFragment();

    /**
     * @return The ContentOverflowAdapter to be used to generate items in the ContentOverflowManager
     */
    ContentOverflowAdapter getOverflowAdapter();
}
