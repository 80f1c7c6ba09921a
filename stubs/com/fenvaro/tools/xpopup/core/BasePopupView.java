package com.fenvaro.tools.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's popup view (not served): show() lays the popup over the activity's
 * content (inner layout, with the implementation layout inside it), then runs initViews,
 * initListeners, showConnectingText and startLoadingAnimation; dismiss() takes it away and runs
 * onDestroy. A tap outside the content dismisses it unless setOutsideCancel(false).
 */
public abstract class BasePopupView extends FrameLayout {
    private boolean shadowBg = true;
    private boolean outsideCancel = true;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    public void setShadowBg(boolean shadowBg) {
        this.shadowBg = shadowBg;
    }

    public void setOutsideCancel(boolean outsideCancel) {
        this.outsideCancel = outsideCancel;
    }

    public boolean isShowing() {
        return showing;
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void showConnectingText() {
    }

    protected void startLoadingAnimation() {
    }

    protected void onDestroy() {
    }

    /**
     * Shown at once here, with no entry animation, which XPopup plays by default. This stub also
     * sets up no back-press handling, while XPopup dismisses on back by default.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activity(getContext());
        if (activity == null) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return this;
        if (getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View inner = getInnerLayoutId() != 0 ? inflater.inflate(getInnerLayoutId(), this, false) : null;
            ViewGroup host = inner instanceof ViewGroup ? (ViewGroup) inner : this;
            if (getImplLayoutId() != 0) inflater.inflate(getImplLayoutId(), host, true);
            if (inner != null) {
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
                addView(inner, lp);
            }
            setBackgroundColor(shadowBg ? Color.argb(0x80, 0, 0, 0) : Color.TRANSPARENT);
            setClickable(true);
            setOnClickListener(v -> {
                if (outsideCancel) dismiss();
            });
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        initViews();
        initListeners();
        showConnectingText();
        startLoadingAnimation();
        return this;
    }

    /**
     * Removal is immediate here and onDestroy runs before dismiss returns, while XPopup first
     * plays its exit animation and only then finishes the dismissal.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        onDestroy();
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
