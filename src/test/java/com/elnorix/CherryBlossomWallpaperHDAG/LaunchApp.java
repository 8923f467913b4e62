/*
 * Test harness. launch() resolves the launcher activity from the package manager, builds it
 * through Robolectric's full setup and then calls finishLoading(). finishLoading() alternates
 * between waiting on AsyncTask's pool and idling the main looper until no new work appears. Other
 * test classes reuse both, and start() prints what the grid shows.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: starts the activity that the manifest marks
 * MAIN/LAUNCHER as a device would and prints what its screen shows. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** Lets the background loading finish and what it loaded reach the screen */
    static void finishLoading() throws InterruptedException {
        // AsyncTask's default pool, where ImageLoadTask runs; the cast is needed to read its task
        // counters.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long submitted;
        boolean finished;
        do {
            Thread.sleep(10);
            submitted = pool.getTaskCount();
            // For example, with 3 tasks submitted and 3 completed, idling runs their
            // onPostExecute. If that binds cells that submit 2 more, the count becomes 5, not 3,
            // and the loop goes round again.
            finished = pool.getCompletedTaskCount() == submitted;
            shadowOf(Looper.getMainLooper()).idle();
        } while (!finished || pool.getTaskCount() != submitted);
    }

    /** Starts the launcher activity and lets it finish loading */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null if the manifest declares no MAIN/LAUNCHER activity, which makes the next
        // line fail.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launchIntent).setup().get();
        finishLoading();
        return activity;
    }

    @Test
    public void start() throws Exception {
        // Prints only; asserts nothing.
        AppCompatActivity activity = (AppCompatActivity) launch();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        RecyclerView grid = activity.findViewById(R.id.recycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View entry = grid.getChildAt(i);
            boolean shown = ((ImageView) entry.findViewById(R.id.thumbnail)).getDrawable() != null;
            System.out.println("Photo " + grid.getChildAdapterPosition(entry) + ": thumbnail " + (shown ? "shown" : "missing"));
        }
    }
}
