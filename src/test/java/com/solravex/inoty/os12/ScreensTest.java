/*
 * Robolectric tests that drive the screens through clicks and check where each one leads, what it
 * shows and what it stores. Each step's result is packed into one string, so a single assert
 * covers the started screen, whether the screen is finishing, the sorted preferences and the
 * broadcasts sent.
 */
package com.solravex.inoty.os12;

import static com.solravex.inoty.os12.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.solravex.inoty.os12.view.activity.*;
import com.solravex.inoty.os12.view.croppickimage.PickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.*;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Activity activity;

    private void open(Class<? extends Activity> screen) {
        activity = Robolectric.setupActivity(screen);
        idle();
    }

    private static void idle() {
        // Runs main-thread work posted up to two seconds ahead, so delayed steps have happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    private String next() {
        // Takes the started Intent off the queue, so each call sees the next one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private String did() {
        // The TreeMap sorts the keys, which keeps the preference text stable, e.g. "true{}" or
        // "false{first_log=false}".
        String did = activity.isFinishing() + "" + new TreeMap<>(activity.getSharedPreferences("app_pref", 0).getAll());
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            // Only the part of each action after the last dot is kept, e.g. BACKGROUND_LISTENER.
            did += " " + sent.getAction().replaceAll(".*\\.", "");
        }
        return did;
    }

    @Test
    public void appStartsWithIntroductionOnceThenMainScreen() {
        open(ActivitySplash.class);
        assertEquals(".view.activity.IntroductionActivity true{}", next() + " " + did());
        open(IntroductionActivity.class);
        activity.findViewById(btn_start).performClick();
        // The start button must store first_log=false and finish the introduction.
        assertEquals(".view.activity.MainActivity true{first_log=false}", next() + " " + did());
        open(ActivitySplash.class);
        // On a second launch the splash skips the introduction.
        assertEquals(".view.activity.MainActivity", next());
        open(MainActivity.class);
        activity.findViewById(layout_background).performClick();
        assertEquals(".view.activity.BackgroundActivity", next());
        activity.findViewById(layout_app).performClick();
        assertEquals(".view.activity.AppActivity", next());
    }

    /** Taps the first row of a list, if given; then "No app" or the controls, "|", the other apps. */
    private String apps(int list) {
        if (list != 0) {
            ((RecyclerView) activity.findViewById(list)).getChildAt(0).findViewById(btn_app).performClick();
        }
        idle();
        // txt_app is the empty-controls message. rv_app holds the controls and rv_app_other the
        // other apps.
        String shown = activity.findViewById(txt_app).isShown() ? "No app" : "";
        for (int id : new int[]{rv_app, rv_app_other}) {
            RecyclerView rv = activity.findViewById(id);
            for (int i = 0; rv.isShown() && i < rv.getChildCount(); i++) {
                shown += ((TextView) rv.getChildAt(i).findViewById(txt_name)).getText() + ",";
            }
            shown += id == rv_app ? "|" : "";
        }
        return shown;
    }

    @Test
    public void thisAppIsAddedToControlsAndRemoved() {
        // AsyncTasks run at once, so the app scan finishes inside open.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open(AppActivity.class);
        assertEquals("No app|Notification Panel,", apps(0));
        // Adding moves this app from the other list to the controls.
        assertEquals("Notification Panel,|", apps(rv_app_other));
        open(AppActivity.class);
        // Reopening the screen shows the addition was stored.
        assertEquals("Notification Panel,|", apps(0));
        assertEquals("No app|Notification Panel,", apps(rv_app));
        // Removing leaves app_controls as an empty string, and each change sent one broadcast.
        assertEquals("false{app_controls=} CHANGE_APP_TOOL_LISTENER CHANGE_APP_TOOL_LISTENER", did());
        // Added again, then removed before the scan ends
        apps(rv_app_other);
        List<Runnable> scan = new ArrayList<>();
        // Scan tasks are now queued instead of run, so the screen opens with only the stored
        // controls.
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        open(AppActivity.class);
        assertEquals("No app|", apps(rv_app));
        scan.get(0).run();
        // Once the scan runs, the removed app shows exactly once among the other apps.
        assertEquals("No app|Notification Panel,", apps(0));
    }

    @Test
    public void tappingABackgroundStoresAndMarksIt() {
        open(BackgroundActivity.class);
        GridView grid = activity.findViewById(gr_background);
        // performItemClick takes the view, position and id. After cells 1 and 2 are tapped, only
        // cell 2 may be marked.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        String marks = "";
        for (int i = 0; i < 3; i++) {
            marks += grid.getAdapter().getView(i, null, grid).findViewById(img_check).getVisibility();
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so only the third cell shows its mark.
        assertEquals("880", marks);
        assertEquals("false{bg_default=bg_red.png, type_bg_noti=1} BACKGROUND_LISTENER BACKGROUND_LISTENER", did());
    }

    /** Runs a row's picker, answering with a wide picture. */
    private void pick(int row) throws IOException {
        open(BackgroundActivity.class);
        Uri picture = Uri.fromFile(new File(activity.getCacheDir(), "picked.png"));
        activity.findViewById(row).performClick();
        // The Intent that BackgroundActivity started is fed to a PickerActivity built here, since
        // Robolectric does not launch it.
        Activity picker = Robolectric.buildActivity(PickerActivity.class, shadowOf(activity).peekNextStartedActivity()).setup().get();
        if (row == layout_camera) {
            // 0 is PERMISSION_GRANTED. The camera path then names its output file, and the test
            // picture is written there.
            picker.onRequestPermissionsResult(0, shadowOf(picker).getLastRequestedPermission().requestedPermissions, new int[]{0});
            picture = shadowOf(picker).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(picture)) {
            // The picture is wide, 400 by 100, so the crop must cut its sides.
            Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // -1 is RESULT_OK. The data Uri is read only on the gallery path.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, -1, new Intent().setData(picture));
        idle();
    }

    /** The saved picture, in the screen's proportions, is stored. */
    private String saved() {
        File file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/com.solravex.inoty.os12").listFiles()[0];
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The test screen is 320 by 470, so the 100-high picture must come out 100*320/470 = 68
        // wide.
        assertEquals(saved.getHeight() * 320 / 470, saved.getWidth());
        assertEquals("false{bg_gallery=" + Uri.fromFile(file) + ", type_bg_noti=2} BACKGROUND_LISTENER MEDIA_SCANNER_SCAN_FILE", did());
        return file.getName();
    }

    @Test
    public void galleryPictureIsCroppedAndStored() throws IOException {
        pick(layout_gallery);
        // The gallery file name has two number groups, the camera one a single group.
        assertEquals(true, saved().matches("BG_\\d+_\\d+\\.jpg"));
    }

    @Test
    public void cameraPhotoIsCroppedAndStored() throws IOException {
        pick(layout_camera);
        assertEquals(true, saved().matches("BG_\\d+\\.jpg"));
    }
}
