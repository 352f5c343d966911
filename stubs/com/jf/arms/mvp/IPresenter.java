package com.jf.arms.mvp;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a presenter's life-cycle hooks. */
public interface IPresenter {
    void onStart();

    /** The screen went to the background. */
    void onStop();

    /** The screen came back from the background. */
    void onReStart();

    void onDestroy();
}
