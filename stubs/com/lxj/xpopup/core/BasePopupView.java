package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for the XPopup library (not served by Maven Central): a popup that lays its content
 * (getImplLayoutId) over the activity's window, at the bottom, the centre or under its atView.
 */
public class BasePopupView extends FrameLayout {
    private static final int SHADOW_BG_COLOR = 0x7F000000;
    private static final int ANIMATION_DURATION = 300;

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean show;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Gravity of the content inside the window when the popup has no atView. */
    protected int getPopupGravity() {
        return popupInfo.popupPosition == PopupPosition.Bottom ? Gravity.BOTTOM : Gravity.CENTER;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public boolean isShow() {
        return show;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (show || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            addView(content);
            setOnClickListener(v -> {
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onClickOutside(this);
                }
                if (popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
            });
            setFocusableInTouchMode(true);
            setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
                boolean handled = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this);
                if (!handled && popupInfo.isDismissOnBackPressed) {
                    dismiss();
                }
                return true;
            });
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        // In this stub the shadow appears at full strength at once, while XPopup fades it in with
        // the content.
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_BG_COLOR : 0);
        placeContent(activity);
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        show = true;
        animateContent();
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!show) {
            return;
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        // In this stub the popup is taken off the window at once, with no exit animation; XPopup
        // animates the content and shadow out first and calls onDismiss only after that.
        show = false;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    private void placeContent(Activity activity) {
        LayoutParams lp = (LayoutParams) getPopupContentView().getLayoutParams();
        View atView = popupInfo.atView;
        if (atView == null) {
            lp.gravity = getPopupGravity() | Gravity.CENTER_HORIZONTAL;
            return;
        }
        int[] at = new int[2];
        int[] window = new int[2];
        atView.getLocationInWindow(at);
        activity.getWindow().getDecorView().getLocationInWindow(window);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = at[0] - window[0];
        lp.topMargin = at[1] - window[1] + atView.getHeight();
    }

    private void animateContent() {
        View content = getPopupContentView();
        // In this stub a popup without popupAnimation shows with no animation, while XPopup
        // chooses a default entrance for each kind of popup.
        if (popupInfo.popupAnimation == null) {
            return;
        }
        content.setAlpha(0f);
        if (popupInfo.popupAnimation == PopupAnimation.TranslateAlphaFromBottom) {
            content.post(() -> {
                content.setTranslationY(content.getHeight());
                content.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_DURATION).start();
            });
        } else {
            content.setScaleX(0.85f);
            content.setScaleY(0.85f);
            content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getPopupContentView();
        if (content == null) {
            return;
        }
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        if (popupInfo.maxWidth > 0 && w > popupInfo.maxWidth || popupInfo.maxHeight > 0 && h > popupInfo.maxHeight) {
            content.measure(MeasureSpec.makeMeasureSpec(popupInfo.maxWidth > 0 ? Math.min(w, popupInfo.maxWidth) : w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(popupInfo.maxHeight > 0 ? Math.min(h, popupInfo.maxHeight) : h, MeasureSpec.EXACTLY));
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
