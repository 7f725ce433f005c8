package com.syvinix.javafile;

/**
 * Implemented by the activity that runs LoadRingtonThread, which hands it the entries as they load.
 */
public interface ResultLoadListner {
    void onResultLoad(RingtoneDetails... details);
}
