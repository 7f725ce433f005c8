/*
 * Streams one of 46 fixed remote audio recordings through a single MediaPlayer shared by every
 * instance, and reports playback events to the activity that created it. The constructor shows a
 * progress dialog and stores the item number and the activity. startPlaying then maps that number
 * to a URL, registers this object as the player's listener and starts asynchronous preparation.
 * The player's callbacks finish the flow: onPrepared starts playback and closes the dialog, and
 * onError closes it and may replace a dead player. Start and completion events reach the activity
 * through TaskCompleted, while the static stopPlaying and pausePlaying act on whatever player the
 * shared field holds at that moment.
 */
package com.syvinix.javafile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.Toast;

public class RingtonePlayer extends Activity implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Created once by the static initializer and reused by every RingtonePlayer, so a new instance
     * takes over the previous one's player; onError may replace it with a fresh object.
     */
    public static MediaPlayer mediaPlayer;
    Button set;
    public ProgressDialog dialog;
    /**
     * The 1-based item number chosen by the caller; startPlaying and getStreamUrl both read it,
     * and any value outside 1..46 selects the first stream.
     */
    int source;
    /**
     * The activity that receives toasts and playback events; TaskCompleted casts it to
     * OnTaskCompleted.
     */
    Activity act;

    static {
        // Runs once when the class loads, before any constructor, so the constructor can query
        // isPlaying on it.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * The 46 constants below are indexed 1 to 46 by both startPlaying and getStreamUrl, so adding
     * a stream means extending both of them.
     */
    final String url01
            = "https://archive.org/download/KHZainuddinMZ/K.h.ZainuddinMz-MencariJodoh.mp3";
    final String url02
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - 10 musuh setan 1.mp3";
    final String url03
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - 10 musuh setan 2.mp3";
    final String url04
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Al-Quran Imam Kita.mp3";
    final String url05
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Arak & Judi Racun Kehidupan.mp3";
    final String url06
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Bahaya Free Sex A.mp3";
    final String url07
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Bahaya Free Sex B.ogg";
    final String url08
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Berbakti Kepada Ibu & Bapa.mp3";
    final String url09
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Bila Ajal Tiba.mp3";
    final String url10
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Bila Doa Tak Terjawab A.mp3";
    final String url11
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Bila Doa Tak Terjawab B.mp3";
    final String url12
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Cara Mendidik Anak.mp3";
    final String url13
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Cobaan Hidup.mp3";
    final String url14
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Dasar Dan Tujuan Hidup Muslim.mp3";
    final String url15
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Dusta.mp3";
    final String url16
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Golongan Penghuni Surga.mp3";
    final String url17
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Golongan Yang Mendapat Perlindungan Dari Allah.mp3";
    final String url18
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Harta Dunia.mp3";
    final String url19
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Harta Takhta Dan Wanita.mp3";
    final String url20
            = "https://archive.org/download/KHZainuddinMZ/KH Zainuddin MZ - Idul Fitri Dan Hari Kemenangan.mp3";
    final String url21
            = "https://archive.org/download/KHZainuddinMZ/Kh Zainuddin MZ - 10 golongan teman setan.mp3";
    final String url22
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-IslamDalamSemangatKebersamaan.mp3";
    final String url23
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-JamanSusah.mp3";
    final String url24
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-LaskarAbabil.mp3";
    final String url25
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-MariBerhaji.mp3";
    final String url26
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-MemeliharaAmal.mp3";
    final String url27
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-MencariJodoh.ogg";
    final String url28
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-NabiAdam.ogg";
    final String url29
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-NabiIbrahim.ogg";
    final String url30
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-NabiSulaimanDanRatuBilkis.ogg";
    final String url31
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-NabiYusufDanSitiZulaikha.ogg";
    final String url32
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-NerakaDanCalonPenghuninya.ogg";
    final String url33
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-PahalaDanDosa1-2.ogg";
    final String url34
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-PahalaDanDosa2-2.ogg";
    final String url35
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-ParaKekasihAllah.ogg";
    final String url36
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-PenyakitRohani1of2.ogg";
    final String url37
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-PenyakitRohani2Of2.ogg";
    final String url38
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-ReformasibagindaNabiBesarMuhammadSaw.ogg";
    final String url39
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-RumahTangga.ogg";
    final String url40
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-SikapKitaTerhadapAl-quran1of2.ogg";
    final String url41
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-SikapKitaTerhadapAl-quran2of2.ogg";
    final String url42
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-SyurgaDanCalonPenghuninya.ogg";
    final String url43
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-Taubat.ogg";
    final String url44
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-UlamaDanUmaro.ogg";
    final String url45
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-UlamaPewarisNabi.ogg";
    final String url46
            = "https://archive.org/download/KHZainuddinMZ/KhZainuddinMz-UmmarBinKhattab.ogg";


    /**
     * Shows the progress dialog at once, and it stays up until onPrepared or an error dismisses
     * it. ringtoneId selects the stream that startPlaying will load.
     */
    public RingtonePlayer(int ringtoneId, Activity av) {
        dialog = new ProgressDialog(av);
        dialog.setMessage("Preparing...");
        dialog.show();

        // Playback is stopped only when something is playing; startPlaying resets the player again
        // anyway, so a paused or prepared player is handled there.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // Set here, before startPlaying, while the player sits in a state where the stream type
        // may be changed.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        source = ringtoneId;
        act = av;
    }

    // Picks the stream for the selected item (1..46); anything else falls back to the first one.
    public void startPlaying() {
        try {
            // setDataSource is only accepted in the Idle state, so without this reset a second
            // call on a player left prepared or started by an earlier item would throw and end in
            // the catch block.
            mediaPlayer.reset();

            if (source == 1) {
                mediaPlayer.setDataSource(url01);
            } else if (source == 2) {
                mediaPlayer.setDataSource(url02);
            } else if (source == 3) {
                mediaPlayer.setDataSource(url03);
            } else if (source == 4) {
                mediaPlayer.setDataSource(url04);
            } else if (source == 5) {
                mediaPlayer.setDataSource(url05);
            } else if (source == 6) {
                mediaPlayer.setDataSource(url06);
            } else if (source == 7) {
                mediaPlayer.setDataSource(url07);
            } else if (source == 8) {
                mediaPlayer.setDataSource(url08);
            } else if (source == 9) {
                mediaPlayer.setDataSource(url09);
            } else if (source == 10) {
                mediaPlayer.setDataSource(url10);
            } else if (source == 11) {
                mediaPlayer.setDataSource(url11);
            } else if (source == 12) {
                mediaPlayer.setDataSource(url12);
            } else if (source == 13) {
                mediaPlayer.setDataSource(url13);
            } else if (source == 14) {
                mediaPlayer.setDataSource(url14);
            } else if (source == 15) {
                mediaPlayer.setDataSource(url15);
            } else if (source == 16) {
                mediaPlayer.setDataSource(url16);
            } else if (source == 17) {
                mediaPlayer.setDataSource(url17);
            } else if (source == 18) {
                mediaPlayer.setDataSource(url18);
            } else if (source == 19) {
                mediaPlayer.setDataSource(url19);
            } else if (source == 20) {
                mediaPlayer.setDataSource(url20);
            } else if (source == 21) {
                mediaPlayer.setDataSource(url21);
            } else if (source == 22) {
                mediaPlayer.setDataSource(url22);
            } else if (source == 23) {
                mediaPlayer.setDataSource(url23);
            } else if (source == 24) {
                mediaPlayer.setDataSource(url24);
            } else if (source == 25) {
                mediaPlayer.setDataSource(url25);
            } else if (source == 26) {
                mediaPlayer.setDataSource(url26);
            } else if (source == 27) {
                mediaPlayer.setDataSource(url27);
            } else if (source == 28) {
                mediaPlayer.setDataSource(url28);
            } else if (source == 29) {
                mediaPlayer.setDataSource(url29);
            } else if (source == 30) {
                mediaPlayer.setDataSource(url30);
            } else if (source == 31) {
                mediaPlayer.setDataSource(url31);
            } else if (source == 32) {
                mediaPlayer.setDataSource(url32);
            } else if (source == 33) {
                mediaPlayer.setDataSource(url33);
            } else if (source == 34) {
                mediaPlayer.setDataSource(url34);
            } else if (source == 35) {
                mediaPlayer.setDataSource(url35);
            } else if (source == 36) {
                mediaPlayer.setDataSource(url36);
            } else if (source == 37) {
                mediaPlayer.setDataSource(url37);
            } else if (source == 38) {
                mediaPlayer.setDataSource(url38);
            } else if (source == 39) {
                mediaPlayer.setDataSource(url39);
            } else if (source == 40) {
                mediaPlayer.setDataSource(url40);
            } else if (source == 41) {
                mediaPlayer.setDataSource(url41);
            } else if (source == 42) {
                mediaPlayer.setDataSource(url42);
            } else if (source == 43) {
                mediaPlayer.setDataSource(url43);
            } else if (source == 44) {
                mediaPlayer.setDataSource(url44);
            } else if (source == 45) {
                mediaPlayer.setDataSource(url45);
            } else if (source == 46) {
                mediaPlayer.setDataSource(url46);
            } else {
                mediaPlayer.setDataSource(url01);
            }

            // Listeners are registered again on every start because onError may have swapped in a
            // new MediaPlayer that has none.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            // Returns at once; the dialog stays up until the player calls onPrepared or onError.
            mediaPlayer.prepareAsync();
            // Looping is set after preparation has begun, so the chosen stream repeats once
            // playback starts.
            mediaPlayer.setLooping(true);
        } catch (Exception e) {
            // Reached when setDataSource or prepareAsync rejects the request; the dialog is closed
            // and the activity is told playback has ended, because no player callback will follow.
            e.printStackTrace();
            Toast.makeText(act, "Data Error", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            new TaskCompleted().onTaskCompleted();
        }
    }

    // The stream startPlaying loads: urlNN for item NN, url01 for anything else.
    public String getStreamUrl() {
        String[] urls = {
                url01, url02, url03, url04, url05, url06, url07, url08, url09, url10,
                url11, url12, url13, url14, url15, url16, url17, url18, url19, url20,
                url21, url22, url23, url24, url25, url26, url27, url28, url29, url30,
                url31, url32, url33, url34, url35, url36, url37, url38, url39, url40,
                url41, url42, url43, url44, url45, url46};
        // For example, source 3 gives urls[2], which is url03, while 0 or 47 fail the range check
        // and give url01, matching the fallback in startPlaying.
        return source >= 1 && source <= urls.length ? urls[source - 1] : url01;
    }

    public static void stopPlaying() {
        // Static, so it works on the shared player whichever instance started it, without needing
        // a RingtonePlayer reference.
        mediaPlayer.stop();
    }

    public static void pausePlaying() {
        mediaPlayer.pause();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Tells the owning activity that the stream ended; this also runs after onError, which
        // returns false.
        new TaskCompleted().onTaskCompleted();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins only here, once asynchronous preparation has finished, and the activity
        // is then told playback has started.
        mp.start();
        new TaskCompleted().onTaskStart();
        // Guarded because an error path may already have closed the dialog.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Every error gets a message and a dismissed dialog; a dead media server also gets a new
        // player in place of the released one.
        Toast.makeText(act, "Data Error", Toast.LENGTH_SHORT).show();
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // A player whose media server died cannot be reused, so it is released and the static
            // field now points to a new Idle player without listeners until startPlaying runs
            // again.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
        // Returning false makes MediaPlayer call onCompletion afterwards, so the activity also
        // receives onTaskCompleted for every error.
        return false;
    }


    /**
     * Callbacks the owning activity implements to learn when playback starts and when it ends or
     * fails.
     */
    public interface OnTaskCompleted {
        void onTaskCompleted();
        void onTaskStart();
    }

    // Forwards playback events to the owning activity, which must implement OnTaskCompleted.
    class TaskCompleted implements OnTaskCompleted {
        /**
         * The activity itself, looked up again for each new TaskCompleted.
         */
        OnTaskCompleted listener;

        public TaskCompleted() {
            // Throws ClassCastException at the first playback event if the activity does not
            // implement the interface.
            this.listener = (OnTaskCompleted) act;
        }

        @Override
        public void onTaskCompleted() {
            listener.onTaskCompleted();
        }

        @Override
        public void onTaskStart() {
            listener.onTaskStart();
        }
    }


}
