/*
 * Base class for the app's screens. onCreate calls super, then the subclass's setContentView()
 * hook, then sets up the support action bar. The bar is hidden when isToolbarEnabled() is false;
 * otherwise it shows the Up arrow only if isParentReachable(). Pressing Up asks ParentLookup for
 * the first usable name in getParentClassNamesArray() and starts that class through
 * ActivityLauncher. ParentChecker runs the same lookup, so a subclass that uses it shows the arrow
 * exactly when Up has a target.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base class of the app's activities: sets the layout through the setContentView() hook, shows
 * the action bar and, when a parent activity can be reached, its Up arrow.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside onCreate, so subclasses can find their views as soon as super.onCreate
        // returns.
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    /** Sets the activity's layout */
    protected abstract void setContentView();

    /** Sets the action bar's title */
    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, the title is silently dropped.
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    /** Up opens the parent activity */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            int parentIndex = ParentLookup.findParentIndex(this);
            if (parentIndex != -1) {
                // The same array is fetched again and indexed with the position ParentLookup
                // found.
                Intent parentIntent = new Intent().setClassName(this, getParentClassNamesArray()[parentIndex]);
                // If the parent is already in the task, the activities above it are finished
                // instead of a second copy being stacked.
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLauncher.launch(this, parentIntent);
                return true;
            }
        }
        // Other items, and Up when no parent was found, get the default handling.
        return super.onOptionsItemSelected(item);
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /** Qualified class names of the parent activities, in the order they are looked for */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /** Hook for the ad loading that follows onCreate() */
    public void onDelayedAdLoad() {
    }

    /**
     * Parent reachability check
     */
    public static class ParentChecker {
        /**
         * The style argument is not used.
         */
        public boolean isReachable(AndromoActivity activity, String style) {
            return ParentLookup.findParentIndex(activity) != -1;
        }
    }
}
