package com.syvinix.javafile;

/**
 * One entry of the list: its id picks the stream in RingtonePlayer, title is a string resource id
 * and imageView a drawable resource id.
 */
public class RingtoneDetails {
    private int ringtoneid;
    private int title;
    private int imageView;

    public int getRingtoneid() {
        return ringtoneid;
    }

    public void setRingtoneid(int ringtoneid) {
        this.ringtoneid = ringtoneid;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getImageView() {
        return imageView;
    }

    public void setImageView(int imageView) {
        this.imageView = imageView;
    }
}
