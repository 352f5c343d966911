package com.sydevia.devset.iot.view;

// Runnable forwarding to the dev login result lambda of AddIOTGuideActivity$1
public final class AddIOTGuideActivityDevLoginRunnable implements Runnable {
    public final AddIOTGuideActivity$1 owner;

    public AddIOTGuideActivityDevLoginRunnable(AddIOTGuideActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs the owner's dev login result handler. Whichever thread executes this runnable is
        // the thread the handler runs on.
        owner._lambda$onDevLoginResult$0$AddIOTGuideActivity$1();
    }
}
