package cn.eltarex.tool.PhotoAlbum;

import static cn.eltarex.tool.PhotoAlbum.PhotoAlbumActivityTest.cell;
import static cn.eltarex.tool.PhotoAlbum.PhotoAlbumActivityTest.select;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import cn.eltarex.tool.R;

/**
 * The library's example (README): the host app's part around the picker. It puts each JPEG and PNG
 * of -Dpictures=DIR into the media store, opens the picker for a result in multi mode, prints the
 * folder and the grid's paths, taps the select mark of the first two cells, then done, and prints
 * the returned "paths". Not in the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerExample {

    @Test
    public void pick() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(System.getProperty("pictures"));
        for (File file : dir.listFiles()) {
            String name = file.getName().toLowerCase();
            String mime = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : null;
            if (mime == null) continue;
            String path = PhotoAlbumActivityTest.put("Pictures/" + dir.getName() + "/", file.getName(), mime, 0);
            Files.copy(file.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        Activity host = Robolectric.setupActivity(Activity.class);
        host.startActivityForResult(new Intent(host, PhotoAlbumActivity.class).putExtra("single", false), 1);
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity picker = PhotoAlbumActivityTest.waitFor(Robolectric.buildActivity(PhotoAlbumActivity.class, start).setup().get(), R.id.photoAlbum_dirNameTop);
        System.out.println("folder: " + PhotoAlbumActivityTest.text(picker, R.id.photoAlbum_dirNameTop));
        // The grid's paths, in its order, as the picker hands them to its preview.
        cell(picker, 0, R.id.photo_album_item_image).performClick();
        for (String path : shadowOf(picker).getNextStartedActivityForResult().intent.getStringArrayListExtra("paths")) {
            System.out.println("grid: " + path);
        }
        select(picker, 0);
        select(picker, 1);
        picker.findViewById(R.id.photoAlbum_doneClick).performClick();
        List<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("paths");
        System.out.println("result " + shadowOf(picker).getResultCode() + ", paths: " + paths);
    }
}
