/*
 * Builds a fixed catalogue of 46 ringtone entries on a background thread and hands them to the
 * hosting activity one at a time. A progress dialog is shown as soon as the task is constructed
 * and hidden when the work finishes. The worker thread calls getRingtoneDetails, then publishes
 * each entry separately. The UI thread forwards each published entry to the activity through its
 * ResultLoadListner callback. The activity passed in must implement ResultLoadListner, because the
 * constructor casts it to that type.
 */
package com.syvinix.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syvinix.ceramahkhzainuddinmz.R;
import com.syvinix.javafile.ResultLoadListner;
import com.syvinix.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The String parameters are accepted but never read. The progress type carries the entries to the
 * UI thread one by one, and the result type is Void because everything reaches the caller through
 * progress updates.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

	/**
	 * This is the same object as the constructing activity, only typed as the listener. It is used
	 * only on the UI thread in onProgressUpdate.
	 */
	private ResultLoadListner resultLoadListner;
	/**
	 * The dialog's lifetime spans the whole task: it is created and shown in the constructor and
	 * dismissed only in onPostExecute.
	 */
	private ProgressDialog dialog;

	/**
	 * Creating and showing a ProgressDialog is UI work, so the task should be constructed on the
	 * main thread with a live activity. If the activity does not implement ResultLoadListner, the
	 * cast below throws ClassCastException before any dialog is created.
	 */
	public LoadRingtonThread(Activity activity) {
		this.resultLoadListner = (ResultLoadListner) activity;
		this.dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		// The dialog appears at construction time rather than in onPreExecute. It therefore covers
		// the gap between creating the task and calling execute as well as the loading itself.
		dialog.show();
	}

	/**
	 * Runs on a worker thread and ignores params. It builds the full list first and then calls
	 * publishProgress once per entry with a single argument, so each onProgressUpdate call
	 * receives a one-element array. For the 46 entries, that means 46 callbacks in list order, ids
	 * 1 through 46.
	 */
	@Override
	protected Void doInBackground(String... params) {
		// It is fine to build the list off the UI thread because getRingtoneDetails only stores
		// integer resource ids and creates no views.
		List<RingtoneDetails> _details = getRingtoneDetails();

		// The size is read once because the list is local and is not changed while it is being
		// published.
		int length = _details.size();

		for ( int i = 0; i < length; i++) {
			RingtoneDetails details = _details.get(i);
			// publishProgress only queues the entry for the UI thread and returns at once, so the
			// loop can finish before the activity has seen every entry.
			this.publishProgress(details);
		}
		// The return value is null because the result type is Void and onPostExecute does not use
		// it.
		return null;
	}

	/**
	 * Runs on the UI thread for each publishProgress call and passes the varargs array straight to
	 * the listener. Given how doInBackground publishes, that array always holds exactly one entry.
	 * A listener that expects the whole list in one call would therefore see it split across 46
	 * calls.
	 */
	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	/**
	 * Runs on the UI thread after doInBackground returns, and its only job is to close the loading
	 * dialog.
	 */
	@Override
	protected void onPostExecute(Void result) {
		// A Dialog is cancelable by default, so it may already be gone, for example after a back
		// press. The check avoids dismissing a dialog that is no longer showing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	/**
	 * Each constant holds a string resource id, not text. Slot N maps to resource txtNN, for
	 * example slot 7 to txt07. The numbers in the constant names line up with the ringtone ids
	 * assigned in getRingtoneDetails.
	 */
	private static final int RINGTONE_TITLE_1 = R.string.txt01;
	private static final int RINGTONE_TITLE_2 = R.string.txt02;
	private static final int RINGTONE_TITLE_3 = R.string.txt03;
	private static final int RINGTONE_TITLE_4 = R.string.txt04;
	private static final int RINGTONE_TITLE_5 = R.string.txt05;
	private static final int RINGTONE_TITLE_6 = R.string.txt06;
	private static final int RINGTONE_TITLE_7 = R.string.txt07;
	private static final int RINGTONE_TITLE_8 = R.string.txt08;
	private static final int RINGTONE_TITLE_9 = R.string.txt09;
	private static final int RINGTONE_TITLE_10 = R.string.txt10;
	private static final int RINGTONE_TITLE_11 = R.string.txt11;
	private static final int RINGTONE_TITLE_12 = R.string.txt12;
	private static final int RINGTONE_TITLE_13 = R.string.txt13;
	private static final int RINGTONE_TITLE_14 = R.string.txt14;
	private static final int RINGTONE_TITLE_15 = R.string.txt15;
	private static final int RINGTONE_TITLE_16 = R.string.txt16;
	private static final int RINGTONE_TITLE_17 = R.string.txt17;
	private static final int RINGTONE_TITLE_18 = R.string.txt18;
	private static final int RINGTONE_TITLE_19 = R.string.txt19;
	private static final int RINGTONE_TITLE_20 = R.string.txt20;
	private static final int RINGTONE_TITLE_21 = R.string.txt21;
	private static final int RINGTONE_TITLE_22 = R.string.txt22;
	private static final int RINGTONE_TITLE_23 = R.string.txt23;
	private static final int RINGTONE_TITLE_24 = R.string.txt24;
	private static final int RINGTONE_TITLE_25 = R.string.txt25;
	private static final int RINGTONE_TITLE_26 = R.string.txt26;
	private static final int RINGTONE_TITLE_27 = R.string.txt27;
	private static final int RINGTONE_TITLE_28 = R.string.txt28;
	private static final int RINGTONE_TITLE_29 = R.string.txt29;
	private static final int RINGTONE_TITLE_30 = R.string.txt30;
	private static final int RINGTONE_TITLE_31 = R.string.txt31;
	private static final int RINGTONE_TITLE_32 = R.string.txt32;
	private static final int RINGTONE_TITLE_33 = R.string.txt33;
	private static final int RINGTONE_TITLE_34 = R.string.txt34;
	private static final int RINGTONE_TITLE_35 = R.string.txt35;
	private static final int RINGTONE_TITLE_36 = R.string.txt36;
	private static final int RINGTONE_TITLE_37 = R.string.txt37;
	private static final int RINGTONE_TITLE_38 = R.string.txt38;
	private static final int RINGTONE_TITLE_39 = R.string.txt39;
	private static final int RINGTONE_TITLE_40 = R.string.txt40;
	private static final int RINGTONE_TITLE_41 = R.string.txt41;
	private static final int RINGTONE_TITLE_42 = R.string.txt42;
	private static final int RINGTONE_TITLE_43 = R.string.txt43;
	private static final int RINGTONE_TITLE_44 = R.string.txt44;
	private static final int RINGTONE_TITLE_45 = R.string.txt45;
	private static final int RINGTONE_TITLE_46 = R.string.txt46;

	/**
	 * Returns a new ArrayList of 46 entries on every call, in ascending id order. Entry N has id
	 * N, title RINGTONE_TITLE_N and the shared icon. To add an entry, you need a new string
	 * resource, a matching constant and another block here with the next id. Otherwise the ids and
	 * titles stop lining up.
	 */
	public List<RingtoneDetails> getRingtoneDetails() {
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();

		// Every block follows the same four steps: create, set the numeric id, set the title
		// resource id, set the icon, then append. Because of this, list position i always holds id
		// i + 1.
		RingtoneDetails ringtone_1 = new RingtoneDetails();
		ringtone_1.setRingtoneid(1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		// Every entry uses the same drawable, R.drawable.ic, so entries differ only by id and
		// title.
		ringtone_1.setImageView(R.drawable.ic);
		details.add(ringtone_1);

		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		ringtone_2.setImageView(R.drawable.ic);
		details.add(ringtone_2);

		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		ringtone_3.setImageView(R.drawable.ic);
		details.add(ringtone_3);

		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		ringtone_4.setImageView(R.drawable.ic);
		details.add(ringtone_4);

		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		ringtone_5.setImageView(R.drawable.ic);
		details.add(ringtone_5);

		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		ringtone_6.setImageView(R.drawable.ic);
		details.add(ringtone_6);

		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		ringtone_7.setImageView(R.drawable.ic);
		details.add(ringtone_7);

		RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		ringtone_8.setImageView(R.drawable.ic);
		details.add(ringtone_8);

		RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		ringtone_9.setImageView(R.drawable.ic);
		details.add(ringtone_9);

		// Ids go past single digits here, but the titles are still plain int resource ids, so no
		// formatting is involved.
		RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		ringtone_10.setImageView(R.drawable.ic);
		details.add(ringtone_10);

		RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		ringtone_11.setImageView(R.drawable.ic);
		details.add(ringtone_11);

		RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		ringtone_12.setImageView(R.drawable.ic);
		details.add(ringtone_12);

		RingtoneDetails ringtone_13 = new RingtoneDetails();
		ringtone_13.setRingtoneid(13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		ringtone_13.setImageView(R.drawable.ic);
		details.add(ringtone_13);

		RingtoneDetails ringtone_14 = new RingtoneDetails();
		ringtone_14.setRingtoneid(14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		ringtone_14.setImageView(R.drawable.ic);
		details.add(ringtone_14);

		RingtoneDetails ringtone_15 = new RingtoneDetails();
		ringtone_15.setRingtoneid(15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		ringtone_15.setImageView(R.drawable.ic);
		details.add(ringtone_15);

		RingtoneDetails ringtone_16 = new RingtoneDetails();
		ringtone_16.setRingtoneid(16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		ringtone_16.setImageView(R.drawable.ic);
		details.add(ringtone_16);

		RingtoneDetails ringtone_17 = new RingtoneDetails();
		ringtone_17.setRingtoneid(17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		ringtone_17.setImageView(R.drawable.ic);
		details.add(ringtone_17);

		RingtoneDetails ringtone_18 = new RingtoneDetails();
		ringtone_18.setRingtoneid(18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		ringtone_18.setImageView(R.drawable.ic);
		details.add(ringtone_18);

		RingtoneDetails ringtone_19 = new RingtoneDetails();
		ringtone_19.setRingtoneid(19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		ringtone_19.setImageView(R.drawable.ic);
		details.add(ringtone_19);

		RingtoneDetails ringtone_20 = new RingtoneDetails();
		ringtone_20.setRingtoneid(20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		ringtone_20.setImageView(R.drawable.ic);
		details.add(ringtone_20);

		RingtoneDetails ringtone_21 = new RingtoneDetails();
		ringtone_21.setRingtoneid(21);
		ringtone_21.setTitle(RINGTONE_TITLE_21);
		ringtone_21.setImageView(R.drawable.ic);
		details.add(ringtone_21);

		// The pattern stays unchanged through the middle of the list: the id passed to
		// setRingtoneid and the suffix of the title constant must match.
		RingtoneDetails ringtone_22 = new RingtoneDetails();
		ringtone_22.setRingtoneid(22);
		ringtone_22.setTitle(RINGTONE_TITLE_22);
		ringtone_22.setImageView(R.drawable.ic);
		details.add(ringtone_22);

		RingtoneDetails ringtone_23 = new RingtoneDetails();
		ringtone_23.setRingtoneid(23);
		ringtone_23.setTitle(RINGTONE_TITLE_23);
		ringtone_23.setImageView(R.drawable.ic);
		details.add(ringtone_23);

		RingtoneDetails ringtone_24 = new RingtoneDetails();
		ringtone_24.setRingtoneid(24);
		ringtone_24.setTitle(RINGTONE_TITLE_24);
		ringtone_24.setImageView(R.drawable.ic);
		details.add(ringtone_24);

		RingtoneDetails ringtone_25 = new RingtoneDetails();
		ringtone_25.setRingtoneid(25);
		ringtone_25.setTitle(RINGTONE_TITLE_25);
		ringtone_25.setImageView(R.drawable.ic);
		details.add(ringtone_25);

		RingtoneDetails ringtone_26 = new RingtoneDetails();
		ringtone_26.setRingtoneid(26);
		ringtone_26.setTitle(RINGTONE_TITLE_26);
		ringtone_26.setImageView(R.drawable.ic);
		details.add(ringtone_26);

		RingtoneDetails ringtone_27 = new RingtoneDetails();
		ringtone_27.setRingtoneid(27);
		ringtone_27.setTitle(RINGTONE_TITLE_27);
		ringtone_27.setImageView(R.drawable.ic);
		details.add(ringtone_27);

		RingtoneDetails ringtone_28 = new RingtoneDetails();
		ringtone_28.setRingtoneid(28);
		ringtone_28.setTitle(RINGTONE_TITLE_28);
		ringtone_28.setImageView(R.drawable.ic);
		details.add(ringtone_28);

		RingtoneDetails ringtone_29 = new RingtoneDetails();
		ringtone_29.setRingtoneid(29);
		ringtone_29.setTitle(RINGTONE_TITLE_29);
		ringtone_29.setImageView(R.drawable.ic);
		details.add(ringtone_29);

		RingtoneDetails ringtone_30 = new RingtoneDetails();
		ringtone_30.setRingtoneid(30);
		ringtone_30.setTitle(RINGTONE_TITLE_30);
		ringtone_30.setImageView(R.drawable.ic);
		details.add(ringtone_30);

		RingtoneDetails ringtone_31 = new RingtoneDetails();
		ringtone_31.setRingtoneid(31);
		ringtone_31.setTitle(RINGTONE_TITLE_31);
		ringtone_31.setImageView(R.drawable.ic);
		details.add(ringtone_31);

		RingtoneDetails ringtone_32 = new RingtoneDetails();
		ringtone_32.setRingtoneid(32);
		ringtone_32.setTitle(RINGTONE_TITLE_32);
		ringtone_32.setImageView(R.drawable.ic);
		details.add(ringtone_32);

		RingtoneDetails ringtone_33 = new RingtoneDetails();
		ringtone_33.setRingtoneid(33);
		ringtone_33.setTitle(RINGTONE_TITLE_33);
		ringtone_33.setImageView(R.drawable.ic);
		details.add(ringtone_33);

		RingtoneDetails ringtone_34 = new RingtoneDetails();
		ringtone_34.setRingtoneid(34);
		ringtone_34.setTitle(RINGTONE_TITLE_34);
		ringtone_34.setImageView(R.drawable.ic);
		details.add(ringtone_34);

		RingtoneDetails ringtone_35 = new RingtoneDetails();
		ringtone_35.setRingtoneid(35);
		ringtone_35.setTitle(RINGTONE_TITLE_35);
		ringtone_35.setImageView(R.drawable.ic);
		details.add(ringtone_35);

		RingtoneDetails ringtone_36 = new RingtoneDetails();
		ringtone_36.setRingtoneid(36);
		ringtone_36.setTitle(RINGTONE_TITLE_36);
		ringtone_36.setImageView(R.drawable.ic);
		details.add(ringtone_36);

		RingtoneDetails ringtone_37 = new RingtoneDetails();
		ringtone_37.setRingtoneid(37);
		ringtone_37.setTitle(RINGTONE_TITLE_37);
		ringtone_37.setImageView(R.drawable.ic);
		details.add(ringtone_37);

		RingtoneDetails ringtone_38 = new RingtoneDetails();
		ringtone_38.setRingtoneid(38);
		ringtone_38.setTitle(RINGTONE_TITLE_38);
		ringtone_38.setImageView(R.drawable.ic);
		details.add(ringtone_38);

		RingtoneDetails ringtone_39 = new RingtoneDetails();
		ringtone_39.setRingtoneid(39);
		ringtone_39.setTitle(RINGTONE_TITLE_39);
		ringtone_39.setImageView(R.drawable.ic);
		details.add(ringtone_39);

		RingtoneDetails ringtone_40 = new RingtoneDetails();
		ringtone_40.setRingtoneid(40);
		ringtone_40.setTitle(RINGTONE_TITLE_40);
		ringtone_40.setImageView(R.drawable.ic);
		details.add(ringtone_40);

		RingtoneDetails ringtone_41 = new RingtoneDetails();
		ringtone_41.setRingtoneid(41);
		ringtone_41.setTitle(RINGTONE_TITLE_41);
		ringtone_41.setImageView(R.drawable.ic);
		details.add(ringtone_41);

		RingtoneDetails ringtone_42 = new RingtoneDetails();
		ringtone_42.setRingtoneid(42);
		ringtone_42.setTitle(RINGTONE_TITLE_42);
		ringtone_42.setImageView(R.drawable.ic);
		details.add(ringtone_42);

		RingtoneDetails ringtone_43 = new RingtoneDetails();
		ringtone_43.setRingtoneid(43);
		ringtone_43.setTitle(RINGTONE_TITLE_43);
		ringtone_43.setImageView(R.drawable.ic);
		details.add(ringtone_43);

		RingtoneDetails ringtone_44 = new RingtoneDetails();
		ringtone_44.setRingtoneid(44);
		ringtone_44.setTitle(RINGTONE_TITLE_44);
		ringtone_44.setImageView(R.drawable.ic);
		details.add(ringtone_44);

		RingtoneDetails ringtone_45 = new RingtoneDetails();
		ringtone_45.setRingtoneid(45);
		ringtone_45.setTitle(RINGTONE_TITLE_45);
		ringtone_45.setImageView(R.drawable.ic);
		details.add(ringtone_45);

		// This is the last entry, so its id of 46 equals the list size that doInBackground reads
		// as length.
		RingtoneDetails ringtone_46 = new RingtoneDetails();
		ringtone_46.setRingtoneid(46);
		ringtone_46.setTitle(RINGTONE_TITLE_46);
		ringtone_46.setImageView(R.drawable.ic);
		details.add(ringtone_46);

		// The caller receives a mutable list that it owns outright. doInBackground only reads it,
		// by index, to publish each entry.
		return details;
	}

}
