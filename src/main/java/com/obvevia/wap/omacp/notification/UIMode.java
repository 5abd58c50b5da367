package com.obvevia.wap.omacp.notification;

/**
 * The ui-mode of a server alerted notification: how the client may involve the user.
 */
public enum UIMode {

    /** Left to the client (ui-mode 0). */
    NOT_SPECIFIE(0);

    private int code;

    private UIMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
