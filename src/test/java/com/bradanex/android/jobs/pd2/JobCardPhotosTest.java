/*
 * Registers GalleryProvider under the "media" authority and writes two 8x8 PNG files to the app's
 * cache directory, listing their paths in GalleryProvider.PHOTOS. The gallery then shows one
 * folder of two photos. The test opens the job-card editor, taps the photo group's first child and
 * picks the album option in the dialog. It then takes the single folder in
 * SelectImageListActivity, selects both photos in AlbumActivity and saves. Finally it waits until
 * the photo group holds two entries whose paths contain "bradanex/images/".
 */
package com.bradanex.android.jobs.pd2;

import com.bradanex.android.jobs.pd.PartDSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.AlbumActivity;
import com.bradanex.android.activity.menu.card.MySocialityCardActivity;
import com.bradanex.android.activity.menu.card.SelectImageListActivity;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: photos for the card's image group, picked from a gallery folder (SelectImageListActivity -> AlbumActivity). */
@RunWith(RobolectricTestRunner.class)
public class JobCardPhotosTest {
    @Before
    public void server() throws Exception {
        PartDSteps.freshServer();
        // "media" is the MediaStore authority, so the app's image queries are answered by
        // GalleryProvider.
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        for (String name : new String[] {"a.png", "b.png"}) {
            java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                // Real PNG bytes are written so that code which decodes and compresses the picked
                // files finds actual images.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            GalleryProvider.PHOTOS.add(f.getAbsolutePath());
        }
    }

    @After
    public void signOut() throws Exception {
        // PHOTOS is a static list, so without this clear the next setup would append two more
        // paths and the folder would report four photos.
        GalleryProvider.PHOTOS.clear();
        PartDSteps.signOut();
    }

    @Test
    public void twoPhotosPickedFromAFolderAreAddedToTheCard() throws Exception {
        PartDSteps.signedIn("13800009501");
        MySocialityCardActivity editor = JobCardPickersTest.jobCardEditor();
        ExpandableListView list = editor.findViewById(R.id.expand_listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The photo group is taken as the editor's last group; with 5 groups, for example, it is
        // group 4, and its child 0 is the add entry that gets tapped.
        int photos = adapter.getGroupCount() - 1;
        adapter.getChildView(photos, 0, false, null, list).performClick();
        PartDSteps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");

        // Each hop gets its own one-slot array for nextForResult, so the editor's launch and the
        // folder list's launch are kept apart.
        Intent[] started = new Intent[1];
        SelectImageListActivity folders = PartDSteps.nextForResult(editor, started);
        ListView folderList = folders.findViewById(R.id.imageListView);
        // GalleryProvider answers a multi-column query with one folder row, so exactly one entry
        // is expected.
        assertEquals(1, folderList.getAdapter().getCount());
        folderList.performItemClick(null, 0, 0);
        Intent[] started2 = new Intent[1];
        AlbumActivity album = PartDSteps.nextForResult(folders, started2);
        GridView grid = album.findViewById(R.id.album_grid);
        // The single-column query returns one row per path in PHOTOS, which gives two cells here.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Positions 0 and 1 select both photos before saving.
        grid.performItemClick(null, 1, 1);
        album.findViewById(R.id.save_tv).performClick();
        assertTrue(album.isFinishing());
        // the copies are compressed on a worker thread, then put in place of the picked paths
        AppHost.waitFor(() -> urls(adapter, photos).stream().filter(u -> u.contains("bradanex/images/")).count() == 2, 5000);
        java.util.List<String> urls = urls(adapter, photos);
        // after the add button, the two photos as compressed copies in the app's image cache
        assertEquals(urls.toString(), 3, urls.size());
        assertTrue(urls.toString(), urls.get(1).contains("bradanex/images/") && urls.get(2).contains("bradanex/images/"));
    }

    /**
     * Collects the URL of each child of one group in order, casting each child to CradDetailBean;
     * after the save, the photo group yields the add entry first and then the two copies.
     */
    private static java.util.List<String> urls(ExpandableListAdapter adapter, int group) {
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            urls.add(((CradDetailBean) adapter.getChild(group, c)).getUrl());
        }
        return urls;
    }
}
