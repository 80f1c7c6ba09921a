/*
 * Shows a near-full-width search dialog at the top of the screen, revealed and hidden by
 * CircularRevealAnimator centred on the search icon. The show animation starts on the icon's first
 * pre-draw, and the keyboard opens when it ends. Back, the close icon, taps outside and a
 * successful search all run the hide animation, and the dialog is dismissed only in
 * onHideAnimationEnd. A non-empty query reaches OnSearchListener before the hide begins.
 */
package com.fenvaro.video.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.ui.widget.CircularRevealAnimator;
import com.fenvaro.video.utils.KeyboardUtils;

public class SearchFragment extends androidx.fragment.app.DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener, ViewTreeObserver.OnPreDrawListener, CircularRevealAnimator.AnimListener {
    public static final String TAG = SearchFragment.class.getSimpleName();
    /**
     * Held from onAttach until onDetach so KeyboardUtils has an activity to work with.
     */
    private Activity activity;
    private View rootView;
    private AppCompatImageView searchImageView;
    private AppCompatEditText searchEditText;
    private CircularRevealAnimator animator;
    /**
     * Optional; search() skips the call when it is null.
     */
    private OnSearchListener onSearchListener;

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 2: no frame
        setStyle(2, R.style.AppTheme_SearchDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size, position and animation are applied here because the dialog's window exists
        // by onStart.
        Window window = getDialog().getWindow();
        if (window != null) {
            // 98% of the screen width, truncated: a width of 1080 px gives 1058.4, so 1058.
            window.setLayout((int) (0.98 * getResources().getDisplayMetrics().widthPixels), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(R.style.AppTheme_SearchDialog_Animation);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        View outsideView = rootView.findViewById(R.id.view_outside);
        AppCompatImageView backImageView = rootView.findViewById(R.id.iv_back);
        searchImageView = rootView.findViewById(R.id.iv_search);
        searchEditText = rootView.findViewById(R.id.et_search);
        searchEditText.requestFocus();
        animator = new CircularRevealAnimator();
        animator.setAnimListener(this);

        // Routes key events on the dialog to onKey, which handles Back and Enter.
        getDialog().setOnKeyListener(this);

        // Waits until the icon is laid out, so the reveal has its real position and size.
        searchImageView.getViewTreeObserver().addOnPreDrawListener(this);
        outsideView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back || v.getId() == R.id.view_outside) {
            hideAnim();
        } else if (v.getId() == R.id.iv_search) {
            search();
        }
    }

    @Override
    public void onHideAnimationEnd() {
        // Clears the query and then dismisses; the dialog is closed only at this point, after the
        // animation.
        searchEditText.setText("");
        // Allows state loss because the animation can end after the host's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onShowAnimationEnd() {
        // The keyboard is opened only if the dialog is still showing when the reveal finishes.
        if (isVisible()) {
            KeyboardUtils.openKeyboard(activity, searchEditText);
        }
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so the reveal runs once rather than before every
        // frame.
        searchImageView.getViewTreeObserver().removeOnPreDrawListener(this);
        animator.show(searchImageView, rootView);
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back acts on key-up and Enter on key-down, so each press triggers its action only once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                hideAnim();
            }
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                search();
            }
        }
        // The key is never consumed, so it still reaches the dialog's own handling.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void search() {
        String key = searchEditText.getText().toString();
        // An empty query does nothing, and the dialog stays open.
        if (!TextUtils.isEmpty(key)) {
            if (null != onSearchListener) {
                onSearchListener.onSearch(key);
            }
            hideAnim();
        }
    }

    private void hideAnim() {
        // The keyboard is closed before the hide animation starts.
        KeyboardUtils.closeKeyboard(activity, searchEditText);
        animator.hide(searchImageView, rootView);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * Receives the non-empty, untrimmed query text typed in the field.
     */
    public interface OnSearchListener {
        void onSearch(String query);
    }
}
