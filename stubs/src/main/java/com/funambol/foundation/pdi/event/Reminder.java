// Stand-in for the sync server framework's PDI event reminder (alarm), written from this
// project's calls only.
package com.funambol.foundation.pdi.event;

/**
 * The alarm of an event: minutes before the start, sound file, options, repeat interval and count.
 */
public class Reminder {

    private int minutes;
    private String soundFile;
    private int options;
    private int interval;
    private int repeatCount;

    public Reminder() {
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
