/*
 * Shows a list dialog of actions for a downloaded audio file and carries out the one the user
 * taps: making it the default ringtone, alarm or notification sound, opening a contact picker, or
 * sharing it. The constructor records the activity and file path, showDialog fills the list from a
 * string array resource, and onItemClick maps the tapped row by position to an action method
 * before closing the dialog. useToneAs registers the file in the media store, reusing its row when
 * one exists, and hands the resulting content URI to RingtoneManager.
 */
package com.syvinix.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.syvinix.ceramahkhzainuddinmz.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {
    private Activity act;
    private Dialog dialog;
    private String[] optionArray;
    /**
     * Request code under which the contact pick result reaches the activity's onActivityResult.
     */
    public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
    /**
     * Static, so each new SettingDialog overwrites the path that every existing instance uses.
     */
    public static String filePath;

    public SettingDialog(Activity av,String path) {
        act = av;
        filePath = path;
        // The title is set here, but the content view and list are only attached in showDialog,
        // which must be called before the dialog appears.
        dialog = new Dialog(av);
        dialog.setTitle(R.string.setting);
    }

    public void showDialog() {
        dialog.setContentView(R.layout.layout_listview);
        ListView listView = dialog.findViewById(R.id.main_grid_view);

        optionArray = act.getResources().getStringArray(R.array.setting_dialog);
        listView.setAdapter(new ArrayAdapter<>(act,android.R.layout.simple_list_item_1, optionArray));
        listView.setOnItemClickListener(this);

        listView.setBackgroundResource(R.drawable.back);
        dialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the setting_dialog array: 0 ringtone, 1 alarm, 2
        // notification, 3 contact, 4 share, so reordering that resource changes which action each
        // row runs.
        switch (position){
            case 0:
                useToneAs(true,false,false);
                break;
            case 1:
                useToneAs(false,false,true);
                break;
            case 2:
                useToneAs(false,true,false);
                break;
            case 3:
                contactRingtone();
                break;
            case 4:
                shareRingtone();
                break;
            default:
                break;
        }
        // Runs for every tap, including positions with no action.
        dialog.dismiss();
    }

    public void shareRingtone(){
        File share=new File(filePath);
        // Shares a file URI built straight from the stored path.
        Uri uri = Uri.fromFile(share);

        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        act.startActivity(Intent.createChooser(intent,"Share Via"));
    }


    // pick from contact
    public void contactRingtone() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/contact");
        // The activity, not this dialog, receives the picked contact.
        act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
    }



    public void useToneAs(boolean ring, boolean nf, boolean alarm) {
        File ringFile = new File(filePath);
        // A path with no file behind it only logs and shows a toast; nothing is written to the
        // media store.
        if(ringFile.exists()){
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, act.getString(R.string.title_downloaded));
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, ringFile.length());
            // The elapsed time makes the artist text differ on each call.
            values.put(MediaStore.Audio.Media.ARTIST,"lagu"+ SystemClock.elapsedRealtime());
            // All three flags are set whatever use is requested, so the one row can serve any of
            // the three roles.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // Chooses the internal or external audio table according to where the path lies.
            final Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());

            Uri newUri = act.getContentResolver().insert(uri, values);
            // A file already in the table is not inserted again, so its existing row is used.
            if (newUri == null) {
                try (Cursor row = act.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{ringFile.getAbsolutePath()}, null)) {
                    // If no row matches the path either, newUri stays null and that value is what
                    // RingtoneManager receives.
                    if (row.moveToFirst()) {
                        newUri = ContentUris.withAppendedId(uri, row.getLong(0));
                    }
                }
            }

            try{
                // Only the first true flag applies; for example useToneAs(true,false,true) sets
                // just the ringtone.
                if(ring){
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_RINGTONE, newUri);
                    Log.i("ring_path",ringFile.getAbsolutePath());
                }else if(nf){
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    Log.i("notification_path",ringFile.getAbsolutePath());
                }else if(alarm){
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_ALARM, newUri);
                    Log.i("alarm_path",ringFile.getAbsolutePath());
                }
            }catch (Throwable t){
                t.printStackTrace();
                Toast.makeText(act, "Error",Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(act, "Success",Toast.LENGTH_SHORT).show();
        }else{
            Log.i("file path",ringFile.getAbsolutePath());
            Toast.makeText(act, "Error--404",Toast.LENGTH_SHORT).show();
        }

    }

}
