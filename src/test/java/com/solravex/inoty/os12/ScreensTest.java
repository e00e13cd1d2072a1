package com.solravex.inoty.os12;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.solravex.inoty.os12.util.AppPref;
import com.solravex.inoty.os12.view.activity.*;
import com.solravex.inoty.os12.view.croppickimage.PickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    private void open(Class<? extends Activity> screen) {
        activity = Robolectric.setupActivity(screen);
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The stored values of the given keys, and how many times each listener was told. */
    private String stored(String... keys) {
        String stored = "";
        for (String key : keys) {
            stored += app.getSharedPreferences("app_pref", 0).getAll().get(key) + " ";
        }
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            stored += i.getAction().replace("com.solravex.inoty.os12.", "") + " ";
        }
        return stored.trim();
    }

    @Test
    public void appStartsWithIntroductionOnceThenMainScreen() {
        open(ActivitySplash.class);
        idle(1500);
        assertFalse(activity.isFinishing());
        idle(500);
        assertTrue(activity.isFinishing());
        assertEquals(".view.activity.IntroductionActivity", next());
        open(IntroductionActivity.class);
        click(R.id.btn_start);
        assertTrue(activity.isFinishing());
        assertEquals(".view.activity.MainActivity", next());
        open(ActivitySplash.class);
        idle(2000);
        assertEquals(".view.activity.MainActivity", next());
        open(MainActivity.class);
        click(R.id.layout_background);
        assertEquals(".view.activity.BackgroundActivity", next());
        click(R.id.layout_app);
        assertEquals(".view.activity.AppActivity", next());
    }

    private View row(int list, int position) {
        RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    /** What the control apps screen shows: the placeholder or the controls, "|", the other apps. */
    private String apps() {
        String shown = activity.findViewById(R.id.txt_app).isShown() ? "No app" : "";
        for (int list : new int[]{R.id.rv_app, 0, R.id.rv_app_other}) {
            for (int i = 0; list != 0 && activity.findViewById(list).isShown() && row(list, i) != null; i++) {
                shown += ((TextView) row(list, i).findViewById(R.id.txt_name)).getText() + ",";
            }
            shown += list == 0 ? "|" : "";
        }
        return shown;
    }

    private void tap(int list, int position) {
        row(list, position).findViewById(R.id.btn_app).performClick();
        idle(0);
    }

    /** This app is the one installed app with a launcher. */
    private void openApps() {
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.example.nolauncher";
        shadowOf(app.getPackageManager()).installPackage(noLauncher);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open(AppActivity.class);
    }

    @Test
    public void controlAppsAreAddedUpToEightAndRemovedByPosition() {
        openApps();
        assertEquals("No app|Notification Panel,", apps());
        tap(R.id.rv_app_other, 0);
        openApps();
        assertEquals("Notification Panel,|", apps());
        tap(R.id.rv_app, 0);
        assertEquals("No app|Notification Panel,", apps());
        assertEquals("CHANGE_APP_TOOL_LISTENER CHANGE_APP_TOOL_LISTENER", stored("app_controls"));
        for (int i = 0; i < 8; i++) {
            AppPref.getPref(app).addApp("app" + i);
        }
        openApps();
        tap(R.id.rv_app_other, 0);
        assertEquals("Max 8 applications", ShadowToast.getTextOfLatestToast());
        tap(R.id.rv_app, 1);
        assertEquals("app0,app2,app3,app4,app5,app6,app7,|Notification Panel,", apps());
        assertEquals("[app0, app2, app3, app4, app5, app6, app7]", AppPref.getPref(app).getAppControls().toString());
    }

    private String marks(GridView grid) {
        String marks = "";
        for (int i = 0; i < grid.getCount(); i++) {
            marks += grid.getAdapter().getView(i, null, grid).findViewById(R.id.img_check).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return marks;
    }

    @Test
    public void tappingABackgroundStoresAndMarksIt() {
        open(BackgroundActivity.class);
        GridView grid = activity.findViewById(R.id.gr_background);
        grid.performItemClick(null, 1, 1);
        assertEquals("010", marks(grid));
        assertEquals("1 bg_green.png BACKGROUND_LISTENER", stored("type_bg_noti", "bg_default"));
        grid.performItemClick(null, 2, 2);
        assertEquals("001", marks(grid));
    }

    /** Taps a row of the background screen and runs the picker screen that it starts. */
    private Activity pick(int row) {
        open(BackgroundActivity.class);
        click(row);
        return Robolectric.buildActivity(PickerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** A wide picture is saved as a JPEG in the screen's proportions, stored and announced. */
    private void assertSaved(Activity picker, Intent request, Intent result, String name) throws IOException {
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, result);
        idle(0);
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), app.getPackageName()).listFiles()[0];
        assertTrue(file.getName().matches(name));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(320 * saved.getHeight() / 470, saved.getWidth());
        assertEquals("2 " + Uri.fromFile(file) + " BACKGROUND_LISTENER android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                stored("type_bg_noti", "bg_gallery"));
        assertEquals("Set up successful", ShadowToast.getTextOfLatestToast());
    }

    private static void picture(OutputStream out) {
        Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    @Test
    public void galleryPictureIsCroppedAndStored() throws IOException {
        Activity picker = pick(R.id.layout_gallery);
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        picker = pick(R.id.layout_gallery);
        request = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(png);
        Uri content = Uri.parse("content://media/1");
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(png.toByteArray()));
        assertSaved(picker, request, new Intent().setData(content), "BG_\\d+_\\d+\\.jpg");
    }

    @Test
    public void cameraPhotoNeedsPermission() throws IOException {
        Activity picker = pick(R.id.layout_camera);
        String[] camera = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        picker.onRequestPermissionsResult(0, camera, new int[]{-1});
        assertTrue(picker.isFinishing());
        assertEquals("null", stored("type_bg_noti"));
        picker = pick(R.id.layout_camera);
        picker.onRequestPermissionsResult(0, camera, new int[]{0});
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        try (OutputStream out = app.getContentResolver().openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture(out);
        }
        assertSaved(picker, request, null, "BG_\\d+\\.jpg");
    }
}
