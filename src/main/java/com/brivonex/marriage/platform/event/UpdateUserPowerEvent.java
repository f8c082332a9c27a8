package com.brivonex.marriage.platform.event;

// The privileges changed; reload them (toast: show a loading dialog).
public class UpdateUserPowerEvent {
    private boolean toast;

    public UpdateUserPowerEvent(boolean toast) {
        this.toast = toast;
    }

    public boolean isToast() {
        return toast;
    }
}
