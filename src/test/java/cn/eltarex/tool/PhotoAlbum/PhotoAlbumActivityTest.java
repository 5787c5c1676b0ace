/*
 * Drives the photo picker and its preview through their own views under Robolectric. Before each
 * test, images go into the media store in three folders. Helpers launch the picker, wait until its
 * folder label fills in, tap grid cells and read the result the activity set. The picker returns
 * its paths under "paths" and the preview under "selectPaths". returnTo() hands the preview's
 * result to the picker by hand, since Robolectric starts no activity on its own.
 */
package cn.eltarex.tool.PhotoAlbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.eltarex.tool.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActivityTest {
    /** A real 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPQ2+ENAAJJATLTkEbuAAAAAElFTkSuQmCC");
    private String newest, middle, oldest, other;

    /** Puts an image row into the media store and writes its file, as a camera app would. */
    static String put(String dir, String name, String mime, long modified) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Reads back the DATA path the store assigned, so the file is written where the picker
        // will look for it.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        // The time is set after writing, since writing changes it. PhotoAlbumFileComparator sorts
        // the grid by this time.
        file.setLastModified(modified);
        return file.getPath();
    }

    @Before
    public void images() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The images are inserted out of time order (b, c, a). The expected newest-first order c,
        // b, a can therefore come only from the modification times 3,000,000 > 2,000,000 >
        // 1,000,000.
        middle = put("DCIM/Camera/", "b.jpg", "image/jpeg", 2_000_000L);
        newest = put("DCIM/Camera/", "c.png", "image/png", 3_000_000L);
        oldest = put("DCIM/Camera/", "a.png", "image/png", 1_000_000L);
        // An empty subfolder is added to Camera. The tests still expect exactly three Camera
        // images, so the subfolder is not counted.
        new File(new File(oldest).getParent(), "sub").mkdir();
        other = put("Pictures/Other/", "d.png", "image/png", 1_000_000L);
        // A GIF sits alone in its folder. The folder dialog test expects only Camera and Other, so
        // this folder is not listed and its path is not kept.
        put("Pictures/Gifs/", "e.gif", "image/gif", 1_000_000L);
    }

    static void idle() {
        // Runs the tasks posted to the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T waitFor(T activity, int labelId) throws InterruptedException {
        TextView label = activity.findViewById(labelId);
        // Polls up to 500 times, 10 ms apart (about five seconds), until the label has text. On
        // timeout it returns anyway, and the test's assertions then fail.
        for (int i = 0; i < 500 && label.length() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle runs whatever was posted after the label changed.
        idle();
        return activity;
    }

    private static PhotoAlbumActivity launch(Boolean single) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumActivity.class);
        // null leaves the extra out. The single-mode test launches this way, so the default is
        // single mode.
        if (single != null) intent.putExtra("single", single);
        return waitFor(Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get(), R.id.photoAlbum_dirNameTop);
    }

    static View cell(Activity picker, int position, int id) {
        RecyclerView grid = picker.findViewById(R.id.photoAlbum_recyclerView);
        // The child index equals the adapter position only while the grid is at the top and the
        // cell is laid out.
        return grid.getChildAt(position).findViewById(id);
    }

    static void select(Activity picker, int position) {
        cell(picker, position, R.id.photo_album_item_select).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> paths(Activity activity, String key) {
        return shadowOf(activity).getResultIntent().getStringArrayListExtra(key);
    }

    @Test
    public void showsTheFolderWithTheMostImagesNewestFirstAndBackCancels() throws Exception {
        // Camera has three images against Other's one, so it is opened first and named in both
        // labels.
        PhotoAlbumActivity picker = launch(null);
        assertEquals("Camera", text(picker, R.id.photoAlbum_dirNameTop));
        assertEquals("Camera", text(picker, R.id.photoAlbum_dirNameBottom));
        cell(picker, 0, R.id.photo_album_item_image).performClick();
        // Tapping the image, not the select mark, opens the preview with every grid path, newest
        // first.
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(newest, middle, oldest), preview.getStringArrayListExtra("paths"));
        // The back button finishes the picker with RESULT_CANCELED.
        picker.findViewById(R.id.photoAlbum_backClick).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void multiModeSelectsSeveralAndDoneReturnsThem() throws Exception {
        PhotoAlbumActivity picker = launch(false);
        select(picker, 0);
        select(picker, 2);
        // Positions 0 and 2 hold newest and oldest. The done label carries the count in brackets,
        // and each selected cell shows its lens hood.
        assertEquals("完成(2)", text(picker, R.id.photoAlbum_doneClick));
        assertEquals(View.VISIBLE, cell(picker, 2, R.id.photo_album_item_imageLensHood).getVisibility());
        picker.findViewById(R.id.photoAlbum_doneClick).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(newest, oldest), paths(picker, "paths"));
    }

    @Test
    public void multiModeCountsDownAndHidesDoneAtZero() throws Exception {
        PhotoAlbumActivity picker = launch(false);
        select(picker, 0);
        select(picker, 1);
        // Tapping a selected mark again deselects it. The count goes 2, then 1, and at zero the
        // label loses its count and done is hidden.
        select(picker, 0);
        assertEquals("完成(1)", text(picker, R.id.photoAlbum_doneClick));
        select(picker, 1);
        assertEquals("完成", text(picker, R.id.photoAlbum_doneClick));
        assertEquals(View.GONE, picker.findViewById(R.id.photoAlbum_doneClick).getVisibility());
    }

    @Test
    public void singleModeReplacesAndClearsTheOnePath() throws Exception {
        PhotoAlbumActivity picker = launch(null);
        select(picker, 0);
        // In single mode, a new choice moves the mark from cell 0 to cell 1 instead of adding a
        // second mark.
        select(picker, 1);
        assertEquals(View.GONE, cell(picker, 0, R.id.photo_album_item_imageLensHood).getVisibility());
        assertEquals(View.VISIBLE, cell(picker, 1, R.id.photo_album_item_imageLensHood).getVisibility());
        // Tapping the chosen cell again clears it and hides done.
        select(picker, 1);
        assertEquals(View.GONE, picker.findViewById(R.id.photoAlbum_doneClick).getVisibility());
        select(picker, 2);
        picker.findViewById(R.id.photoAlbum_doneClick).performClick();
        // Only the last choice, cell 2, is returned.
        assertEquals(Arrays.asList(oldest), paths(picker, "paths"));
    }

    @Test
    public void theBottomFolderNameSwitchesFolders() throws Exception {
        PhotoAlbumActivity picker = launch(null);
        picker.findViewById(R.id.photoAlbum_dirNameBottom).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds, as its only child, the folder list given to
        // PhotoAlbumDialog.
        RecyclerView folders = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, folders.getChildCount());
        View otherRow = null;
        // The test does not assert row order, so it matches rows by name. The size label shows the
        // count with a suffix, and only the open folder, Camera, shows the mark.
        for (int i = 0; i < 2; i++) {
            View row = folders.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.photoAlbumItemDir_name)).getText().toString();
            String size = ((TextView) row.findViewById(R.id.photoAlbumItemDir_size)).getText().toString();
            int mark = row.findViewById(R.id.photoAlbumItemDir_select).getVisibility();
            assertEquals(name.equals("Camera") ? "3张" : "1张", size);
            assertEquals(name.equals("Camera") ? View.VISIBLE : View.GONE, mark);
            if (name.equals("Other")) otherRow = row;
        }
        // Choosing Other closes the dialog and reloads the grid with its one image.
        otherRow.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Other", text(picker, R.id.photoAlbum_dirNameTop));
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.photoAlbum_recyclerView)).getAdapter().getItemCount());
        select(picker, 0);
        picker.findViewById(R.id.photoAlbum_doneClick).performClick();
        assertEquals(Arrays.asList(other), paths(picker, "paths"));
    }

    private static PhotoAlbumShowActivity preview(PhotoAlbumActivity picker, int position) throws Exception {
        cell(picker, position, R.id.photo_album_item_image).performClick();
        // peek leaves the started intent in place, so returnTo() can still take it with getNext
        // later.
        Intent intent = shadowOf(picker).peekNextStartedActivityForResult().intent;
        // The preview is built from the picker's intent and waited on until its title is set.
        return waitFor(Robolectric.buildActivity(PhotoAlbumShowActivity.class, intent).setup().get(), R.id.photoAlbumBig_title);
    }

    private static void returnTo(PhotoAlbumActivity picker, PhotoAlbumShowActivity preview) {
        ShadowActivity shadow = shadowOf(preview);
        // Delivers the preview's result code and data to the picker, the way onActivityResult
        // would receive them.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    @Test
    public void thePreviewPagesSelectsTogglesItsBarsAndItsDoneClosesThePicker() throws Exception {
        PhotoAlbumActivity picker = launch(false);
        PhotoAlbumShowActivity preview = preview(picker, 1);
        // The title is the 1-based position over the count, so cell 1 of 3 gives 2/3.
        assertEquals("2/3", text(preview, R.id.photoAlbumBig_title));
        RecyclerView pager = preview.findViewById(R.id.photoAlbumBig_recyclerView);
        View image = pager.getChildAt(0).findViewById(R.id.photo_album_item_big_image);
        // A tap on the image hides both bars, and a second tap shows them again.
        image.performClick();
        assertEquals(View.GONE, preview.findViewById(R.id.photoAlbumBig_top).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.photoAlbumBig_bottom).getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.photoAlbumBig_top).getVisibility());
        preview.findViewById(R.id.photoAlbumBig_selectClick).performClick();
        preview.findViewById(R.id.photoAlbumBig_doneClick).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // When the preview's RESULT_OK is handed back, the picker finishes with RESULT_OK and the
        // middle path.
        returnTo(picker, preview);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(middle), paths(picker, "paths"));
    }

    @Test
    public void aSlowDragInThePreviewMovesTitleAndSelectToTheNextPage() throws Exception {
        PhotoAlbumShowActivity preview = preview(launch(false), 1);
        RecyclerView pager = preview.findViewById(R.id.photoAlbumBig_recyclerView);
        // Eleven events, one second apart, move left by width/15 per step, two thirds of the width
        // in all. At a width of 300 px, x goes 290, 270 and so on down to 90. The test expects
        // this slow drag to settle the pager on page 3.
        for (int i = 0, width = pager.getWidth(); i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000, action, width - 10 - i * width / 15, 100, 0));
        }
        assertEquals("3/3", text(preview, R.id.photoAlbumBig_title));
        preview.findViewById(R.id.photoAlbumBig_selectClick).performClick();
        preview.findViewById(R.id.photoAlbumBig_doneClick).performClick();
        // The preview returns its selection under "selectPaths", not the picker's "paths".
        assertEquals(Arrays.asList(oldest), shadowOf(preview).getResultIntent().getStringArrayListExtra("selectPaths"));
    }

    @Test
    public void thePreviewsBackKeyReturnsCodeOneAndThePickerTakesTheSelection() throws Exception {
        PhotoAlbumActivity picker = launch(false);
        select(picker, 0);
        PhotoAlbumShowActivity preview = preview(picker, 2);
        preview.findViewById(R.id.photoAlbumBig_selectClick).performClick();
        // A full back key press, down then up.
        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
        // Back returns result code 1, which is neither RESULT_OK (-1) nor RESULT_CANCELED (0). The
        // picker takes it as a selection update and stays open.
        assertEquals(1, shadowOf(preview).getResultCode());
        returnTo(picker, preview);
        assertFalse(picker.isFinishing());
        assertEquals(View.VISIBLE, cell(picker, 2, R.id.photo_album_item_imageLensHood).getVisibility());
        picker.findViewById(R.id.photoAlbum_doneClick).performClick();
        // The picker's choice of cell 0 and the preview's choice of cell 2 together give newest
        // and oldest.
        assertEquals(Arrays.asList(newest, oldest), paths(picker, "paths"));
    }

    @Test
    public void withStorageNotMountedAToastSaysSoAndNothingIsScanned() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // There is no waitFor here because the label stays empty, so a short sleep and an idle let
        // the toast be posted.
        PhotoAlbumActivity picker = Robolectric.setupActivity(PhotoAlbumActivity.class);
        Thread.sleep(200);
        idle();
        assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
        // Nothing was scanned: there is no folder name and the grid is empty.
        assertEquals("", text(picker, R.id.photoAlbum_dirNameTop));
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.photoAlbum_recyclerView)).getAdapter().getItemCount());
    }
}
