/*
 * Robolectric tests that drive MainActivity through its list, buttons and the settings dialog.
 * setUp routes AsyncTask work to a paused executor, so the list stays empty until loadList runs
 * that work and idles the main looper. It also registers a 60000 ms stream with a PREPARE_MS
 * preparation delay for entries 7 and 28. play then advances the clock by that delay so
 * preparation finishes. The tests that use the settings dialog create the local file first through
 * openSettings, and MediaTable answers the media inserts and queries that the ringtone options
 * make.
 */
package com.syvinix.ceramahkhzainuddinmz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvinix.javafile.RingtonePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's jobs as a user would, through MainActivity. ShadowMediaPlayer stands in for the
 * network stream: each stream a test plays is registered with its media info.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String URL07 =
            "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Bahaya Free Sex B.ogg";
    static final String URL28 =
            "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-NabiAdam.ogg";
    /**
     * Preparation delay in ms given to each MediaInfo; advancing the main looper clock by this
     * much lets the prepare finish.
     */
    static final int PREPARE_MS = 100;

    /**
     * Queues AsyncTask background work until runAll is called, so each test decides when the list
     * loads.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private MainActivity activity;

    @Before
    public void setUp() {
        // Must run before the activity is built, because onCreate starts the load task.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL07),
                new ShadowMediaPlayer.MediaInfo(60000, PREPARE_MS));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL28),
                new ShadowMediaPlayer.MediaInfo(60000, PREPARE_MS));
        // setup() takes the activity through create, start and resume; the load work stays queued.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ListView list() {
        return activity.findViewById(R.id.list);
    }

    private Button button(int id) {
        return activity.findViewById(id);
    }

    private void loadList() {
        // Runs the queued background work, then idling the main looper runs the steps posted back
        // to it, which fill the list.
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    private void tap(int entry) {
        loadList();
        // Entries are counted from 1, so entry 7 clicks position 6 with id 6; the row view is null
        // because onItemClick does not use it.
        list().performItemClick(null, entry - 1, entry - 1);
    }

    private void play(int entry) {
        tap(entry);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(PREPARE_MS));
    }

    @Test
    public void startShowsLoadingThenTheSermonsInOrder() {
        // Shown during onCreate, before any load work has run.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf(loading).getMessage());

        loadList();
        ListView list = list();
        // All 46 entries load, from txt01 at position 0 to txt46 at position 45.
        assertEquals(46, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        TextView last = (TextView) list.getAdapter().getView(45, null, list);
        assertEquals(activity.getString(R.string.txt01), first.getText().toString());
        assertEquals(activity.getString(R.string.txt46), last.getText().toString());
        assertEquals(R.drawable.ic,
                shadowOf(first.getCompoundDrawables()[0]).getCreatedFromResId());
        assertFalse(loading.isShowing());
    }

    @Test
    public void tapStreamsThatSermonAndEnablesTheControls() {
        tap(7);
        ProgressDialog preparing = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Preparing...", shadowOf(preparing).getMessage());
        assertTrue(preparing.isShowing());
        assertEquals(DataSource.toDataSource(URL07),
                shadowOf(RingtonePlayer.mediaPlayer).getDataSource());
        // Pause stays disabled while the stream prepares; it turns on only after the delay below.
        assertFalse(button(R.id.pause).isEnabled());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(PREPARE_MS));
        assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
        assertFalse(preparing.isShowing());
        assertTrue(button(R.id.pause).isEnabled());
        assertTrue(button(R.id.stop).isEnabled());
    }

    @Test
    public void pauseResumesWhenPressedAgainAndStopDisablesTheControls() {
        play(7);
        Button pause = button(R.id.pause);
        pause.performClick();
        assertFalse(RingtonePlayer.mediaPlayer.isPlaying());
        assertEquals(activity.getString(R.string.resume), pause.getText().toString());
        pause.performClick();
        assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
        assertEquals(activity.getString(R.string.pause), pause.getText().toString());

        button(R.id.stop).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED,
                shadowOf(RingtonePlayer.mediaPlayer).getState());
        assertFalse(pause.isEnabled());
        assertFalse(button(R.id.stop).isEnabled());
    }

    @Test
    public void playerErrorsEndPlaybackAndServerDiedLeavesAUsablePlayer() {
        play(7);
        // A generic error with no delay ends playback and disables both controls.
        shadowOf(RingtonePlayer.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(button(R.id.pause).isEnabled());
        assertFalse(button(R.id.stop).isEnabled());

        tap(7);
        Dialog preparing = ShadowDialog.getLatestDialog();
        shadowOf(RingtonePlayer.mediaPlayer)
                .invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        // Runs the work the server-died error posted, which shows the toast and dismisses the
        // dialog.
        shadowOf(getMainLooper()).idle();
        assertEquals("Data Error", ShadowToast.getTextOfLatestToast());
        assertFalse(preparing.isShowing());
        assertFalse(button(R.id.stop).isEnabled());
        // The released player is replaced by a new, idle one.
        assertEquals(ShadowMediaPlayer.State.IDLE,
                shadowOf(RingtonePlayer.mediaPlayer).getState());

        // The replacement player accepts a new data source and plays.
        play(7);
        assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
    }

    private File localCopy() {
        // The same name setTone derives from URL28's last path segment.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                "KhZainuddinMz-NabiAdam.ogg");
    }

    // Taps entry 28 and makes its file stand for a finished download, then presses Set.
    private Dialog openSettings() throws Exception {
        tap(28);
        // createNewFile returns false when an earlier call in the same test made the file, so the
        // exists check keeps repeated calls passing.
        assertTrue(localCopy().createNewFile() || localCopy().exists());
        button(R.id.set).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void choose(Dialog dialog, int position) {
        ListView options = dialog.findViewById(R.id.main_grid_view);
        // Positions count from 0 in the dialog's option list.
        options.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void setDownloadsTheSermonWhenThereIsNoLocalCopy() {
        tap(28);
        assertTrue(button(R.id.set).isEnabled());
        button(R.id.set).performClick();

        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        // With no local copy, exactly one download is queued, for URL28 into localCopy.
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse(URL28), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(localCopy()), shadowOf(request).getDestination());
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        // No settings dialog opens, so the latest dialog is still a ProgressDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void setOpensTheSettingsDialogOnTheLocalCopy() throws Exception {
        Dialog dialog = openSettings();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.setting), shadowOf(dialog).getTitle());
        ListView options = dialog.findViewById(R.id.main_grid_view);
        String[] items = activity.getResources().getStringArray(R.array.setting_dialog);
        // Five options; the last one, at index 4, matches the last item of the setting_dialog
        // array.
        assertEquals(5, options.getAdapter().getCount());
        assertEquals(items[4], options.getAdapter().getItem(4));
        assertEquals(R.drawable.back, shadowOf(options.getBackground()).getCreatedFromResId());
    }

    // Stands for the media table, which holds one row per file: inserting a file again gives null.
    public static class MediaTable extends ContentProvider {
        /**
         * A path's row id is its 1-based index here: the first path gets id 1.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString(MediaStore.MediaColumns.DATA);
            if (paths.contains(path)) {
                return null;
            }
            paths.add(path);
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            // Only the DATA=? selection with a known path yields a row, holding that path's id;
            // every other query gets an empty cursor.
            if ((MediaStore.MediaColumns.DATA + "=?").equals(selection) && paths.contains(args[0])) {
                rows.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void ringtoneAlarmAndNotificationBecomeTheFilesRow() throws Exception {
        // Registered before any dialog opens, so every media insert and query in this test reaches
        // this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaTable());
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM,
                RingtoneManager.TYPE_NOTIFICATION};
        // Options 0, 1 and 2 are ringtone, alarm and notification, matching types in that order.
        for (int position = 0; position < types.length; position++) {
            Dialog dialog = openSettings();
            choose(dialog, position);

            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            // The last recorded insert belongs to the option just chosen.
            ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
            ContentValues row = insert.getContentValues();
            assertEquals(localCopy().getAbsolutePath(),
                    row.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(activity.getString(R.string.title_downloaded),
                    row.getAsString(MediaStore.MediaColumns.TITLE));
            assertEquals("audio/mp3", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            // The second and third uses find the row that the first one inserted.
            assertEquals(ContentUris.withAppendedId(insert.getUri(), 1),
                    RingtoneManager.getActualDefaultRingtoneUri(activity, types[position]));
            assertEquals("Success", ShadowToast.getTextOfLatestToast());
            // A successful choice also closes the dialog.
            assertFalse(dialog.isShowing());
        }

        Dialog dialog = openSettings();
        // Deleted after the dialog opened, so the option runs on a missing file.
        assertTrue(localCopy().delete());
        int inserted = resolver.getInsertStatements().size();
        choose(dialog, 0);
        assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
        // The missing file gives the Error--404 toast and makes no insert.
        assertEquals(inserted, resolver.getInsertStatements().size());
    }

    @Test
    public void contactPickSetsThatContactsRingtone() throws Exception {
        // Option 3 starts the contact picker.
        choose(openSettings(), 3);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = started.intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("vnd.android.cursor.dir/contact", pick.getType());
        // receiveResult hands this code to onActivityResult, which acts only when it equals
        // SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE.
        assertEquals(73729, started.requestCode);

        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5");
        // Returns contact 5 as the pick, so onActivityResult updates that contact's custom
        // ringtone to localCopy's file URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        ShadowContentResolver.UpdateStatement update =
                shadowOf(activity.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(Uri.fromFile(localCopy()).toString(), update.getContentValues()
                .getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsTheFileToAChooser() throws Exception {
        // Option 4 shares the file: a chooser wraps a send intent that carries localCopy as its
        // stream.
        choose(openSettings(), 4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(localCopy()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
