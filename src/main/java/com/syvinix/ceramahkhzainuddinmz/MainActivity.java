/*
 * Lists sermon entries that LoadRingtonThread delivers through onResultLoad and plays the tapped
 * one through a RingtonePlayer. Pause, Stop and Set are enabled and disabled through the
 * OnTaskCompleted callbacks. Set uses the stream URL of the last player to find or download a
 * local copy. After a contact is picked in the SettingDialog flow, onActivityResult reads the
 * shared SettingDialog.filePath to assign the ringtone.
 */
package com.syvinix.ceramahkhzainuddinmz;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvinix.javafile.ResultLoadListner;
import com.syvinix.javafile.RingtoneDetails;
import com.syvinix.javafile.RingtonePlayer;
import com.syvinix.javafile.SettingDialog;
import com.syvinix.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Lists the sermons as LoadRingtonThread hands them in, streams the one tapped, and lets Pause,
 * Stop and Set act on it.
 */
public class MainActivity extends Activity implements ResultLoadListner,
        RingtonePlayer.OnTaskCompleted, AdapterView.OnItemClickListener, View.OnClickListener {
    private ArrayAdapter<RingtoneDetails> adapter;
    private Button pause, stop, set;
    // The player of the last tap; Set acts on its sermon.
    private RingtonePlayer player;
    /**
     * True while the Pause button has paused playback; it decides whether the next press resumes
     * or pauses, and onTaskStart clears it.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pause = findViewById(R.id.pause);
        stop = findViewById(R.id.stop);
        set = findViewById(R.id.set);
        pause.setOnClickListener(this);
        stop.setOnClickListener(this);
        set.setOnClickListener(this);

        // A row shows the entry's icon and its title.
        adapter = new ArrayAdapter<RingtoneDetails>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                RingtoneDetails details = getItem(position);
                // getTitle is a string resource id and getImageView a drawable resource id; the
                // zeros leave the other three sides without a drawable.
                row.setText(getString(details.getTitle()));
                row.setCompoundDrawablesWithIntrinsicBounds(details.getImageView(), 0, 0, 0);
                return row;
            }
        };
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // Started only after the adapter is set up, because onResultLoad adds straight into it.
        new LoadRingtonThread(this).execute();
    }

    @Override
    public void onResultLoad(RingtoneDetails... details) {
        // Appends rather than replaces, so each delivery adds rows after the earlier ones.
        adapter.addAll(details);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap makes a new player, which replaces the one Set refers to.
        player = new RingtonePlayer(adapter.getItem(position).getRingtoneid(), this);
        player.startPlaying();
        set.setEnabled(true);
    }

    @Override
    public void onTaskStart() {
        paused = false;
        pause.setText(R.string.pause);
        pause.setEnabled(true);
        stop.setEnabled(true);
    }

    @Override
    public void onTaskCompleted() {
        pause.setEnabled(false);
        stop.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == pause) {
            if (paused) {
                // Resuming goes straight to the shared MediaPlayer rather than through a
                // RingtonePlayer method.
                RingtonePlayer.mediaPlayer.start();
            } else {
                RingtonePlayer.pausePlaying();
            }
            paused = !paused;
            pause.setText(paused ? R.string.resume : R.string.pause);
        } else if (v == stop) {
            RingtonePlayer.stopPlaying();
            // Called directly so that Pause and Stop grey out at once after a manual stop.
            onTaskCompleted();
        } else {
            setTone();
        }
    }

    // Opens the settings on the sermon's downloaded file, or downloads it there first.
    private void setTone() {
        String url = player.getStreamUrl();
        // The file name is the URL's last path segment, so a stream ending in /talk1.mp3 maps to
        // talk1.mp3 in the app's external Music folder, where a later press finds it.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                Uri.parse(url).getLastPathSegment());
        if (file.exists()) {
            new SettingDialog(this, file.getPath()).showDialog();
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationUri(Uri.fromFile(file));
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
        }
    }

    // Sets the contact picked for SettingDialog.contactRingtone to ring with its file.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                    Uri.fromFile(new File(SettingDialog.filePath)).toString());
            // data.getData() is the picked contact's URI, and zero updated rows is reported as an
            // error.
            int rows = getContentResolver().update(data.getData(), values, null, null);
            Toast.makeText(this, rows > 0 ? "Success" : "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
