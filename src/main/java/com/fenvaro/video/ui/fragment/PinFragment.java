/*
 * Shows a four-digit PIN pad that either sets a new PIN or checks the saved one, depending on
 * whether SpUtils holds "pin_code". With no saved PIN, a completed entry opens EmailFragment in
 * set-email mode carrying that PIN. With a saved PIN, a match opens PrivateVideoFragment, and a
 * mismatch shakes the dots, vibrates and clears the pad. The forget link opens EmailFragment in
 * retrieve mode. Both EmailFragment transitions go on the back stack, so Back returns here.
 */
package com.fenvaro.video.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.fenvaro.pinview.pin.IndicatorDots;
import com.fenvaro.pinview.pin.PinLockView;
import musicplayer.bass.equalizer.R;
import com.fenvaro.video.utils.SpUtils;

public class PinFragment extends Fragment {
    public static final String TAG = PinFragment.class.getSimpleName();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        IndicatorDots mIndicatorDots = view.findViewById(R.id.pin_indicator_dots);
        PinLockView mPinLockView = view.findViewById(R.id.pin_view);
        AppCompatTextView mHintText = view.findViewById(R.id.tv_input_pin);
        AppCompatTextView mForgetPin = view.findViewById(R.id.tv_forget_pin);
        // Read once when the view is built; a PIN saved later is seen only when this view is
        // created again.
        String pinCode = SpUtils.getInstance(requireActivity()).getString("pin_code", "");
        // Also serves as the "a PIN exists" flag that onComplete branches on.
        final boolean showForget = !TextUtils.isEmpty(pinCode);
        mHintText.setText(showForget ? R.string.enter_pin_code : R.string.set_pin);
        mForgetPin.setVisibility(showForget ? View.VISIBLE : View.GONE);
        mForgetPin.setOnClickListener(v -> {
            // Reuses a fragment already registered under EmailFragment.TAG. If there is none, a
            // new one is made with no arguments, which puts it in retrieve mode.
            EmailFragment emailFragment = (EmailFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(EmailFragment.TAG);
            if (emailFragment == null) {
                emailFragment = EmailFragment.newInstance();
            }
            requireActivity().getSupportFragmentManager().beginTransaction().addToBackStack(EmailFragment.TAG)
                    .replace(R.id.fl_container, emailFragment, EmailFragment.TAG).commit();
        });
        Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Shake effect: 7.5 px each side of centre over 100 ms, with two reversed repeats giving
        // three passes, about 300 ms in all.
        TranslateAnimation animation = new TranslateAnimation(-7.5f, 7.5f, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(2);
        animation.setRepeatMode(Animation.REVERSE);
        // With a length of 4, onComplete fires after the fourth digit.
        mPinLockView.setPinLength(4);
        mIndicatorDots.setIndicatorType(0);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(new com.fenvaro.pinview.pin.PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // No saved PIN: the entered PIN is non-empty, so EmailFragment.newInstance(pin)
                // opens in set-email mode.
                if (!showForget) {
                    requireActivity().getSupportFragmentManager().beginTransaction().addToBackStack(EmailFragment.TAG)
                            .replace(R.id.fl_container, EmailFragment.newInstance(pin), EmailFragment.TAG).commit();
                } else {
                    // Wrong PIN: shake, vibrate for 30 ms, then clear the pad for another try.
                    if (!TextUtils.equals(pin, pinCode)) {
                        mIndicatorDots.startAnimation(animation);
                        // VibrationEffect requires API 26. Older devices use the plain duration
                        // overload with the same 30 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(30L);
                        }
                        mPinLockView.resetPinLockView();
                    } else {
                        // Correct PIN replaces this screen without a back-stack entry.
                        requireActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_container, new PrivateVideoFragment(), PrivateVideoFragment.TAG).commit();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow behaves exactly like the system Back button.
            requireActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
