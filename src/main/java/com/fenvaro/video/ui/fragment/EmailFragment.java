/*
 * Collects an email address in one of two modes, chosen by whether a PIN was passed in. With a
 * PIN, the user types the email twice, and the PIN and email are saved together in SpUtils.
 * Without a PIN, the typed email is checked against the saved one, and the saved PIN is mailed to
 * it. Text watchers on both fields run the address pattern, show errors on the input layouts and
 * enable the confirm button, and onClick then acts on the current mode. In retrieve mode, a
 * two-minute cool-down measured from "last_send_time" keeps the button in a countdown before the
 * main field's watcher is attached.
 */
package com.fenvaro.video.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.fenvaro.pinview.a.e;
import musicplayer.bass.equalizer.R;
import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus;
import com.fenvaro.video.utils.KeyboardUtils;
import com.fenvaro.video.utils.SpUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

public class EmailFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = EmailFragment.class.getSimpleName();
    private TextInputLayout mEmailInputLayout, mConfirmEmailInputLayout;
    private TextInputEditText mEmailEditText, mConfirmEditText;
    private AppCompatButton mConfirmButton;

    /**
     * PIN handed in by newInstance(String). It stays null when the no-argument factory is used,
     * which makes isForgetPin true.
     */
    private String mPinCode;
    /**
     * Word characters, optionally joined by runs of -, + or ., then @, then a domain that must end
     * in a dot followed by word characters.
     */
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    private Pattern mPattern;
    private CountDownTimer mCountDownTimer;
    /**
     * Set once in onCreate and never changed. True selects the retrieve flow, false selects the
     * set-email flow.
     */
    private boolean isForgetPin;

    /**
     * Set-email mode: the PIN just chosen travels in the arguments under "pin_code".
     */
    public static EmailFragment newInstance(String pinCode) {
        EmailFragment fragment = new EmailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pin_code", pinCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Retrieve mode: no arguments, so mPinCode stays null.
     */
    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPinCode = bundle.getString("pin_code", "");
        }
        // TextUtils.isEmpty treats null and "" alike, so both the no-argument factory and an empty
        // PIN lead to retrieve mode.
        isForgetPin = TextUtils.isEmpty(mPinCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        AppCompatTextView mMailHint = view.findViewById(R.id.tv_email_hint);
        AppCompatTextView mHintPin = view.findViewById(R.id.tv_pin);
        mEmailInputLayout = view.findViewById(R.id.ti_email);
        mConfirmEmailInputLayout = view.findViewById(R.id.ti_confirm_email);
        mEmailEditText = view.findViewById(R.id.et_mail);
        mConfirmEditText = view.findViewById(R.id.et_confirm_mail);
        mConfirmButton = view.findViewById(R.id.btn_confirm);
        // Compiled before any watcher is attached, because both watchers and the timer's onFinish
        // read mPattern.
        mPattern = Pattern.compile(REGEX_EMAIL);
        mEmailEditText.requestFocus();
        if (isForgetPin) {
            // With the default of 0, the elapsed time is the whole epoch offset, so a first visit
            // goes straight to the Send label.
            long preSendTime = SpUtils.getInstance(requireActivity()).getLong("last_send_time", 0L);
            long second = System.currentTimeMillis() - preSendTime;
            // 2 * 60 * 1000 = 120000 ms. Example: a send 45000 ms ago fails this test and leaves
            // 75000 ms to count down.
            if (second >= 2 * 60 * 1000L) {
                mConfirmButton.setText(R.string.send);
                // The main field's watcher is attached only here or in onFinish, so typing during
                // a countdown runs no validation on that field.
                mEmailEditText.addTextChangedListener(mTextWatcher);
            } else {
                // Counts down the rest of the cool-down, ticking every second; with 45000 ms
                // elapsed, it runs 75000 ms.
                mCountDownTimer = new CountDownTimer(2 * 60 * 1000L - second, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division floors the seconds, so 74600 ms remaining shows as
                        // "74s".
                        mConfirmButton.setText(String.format(getString(R.string.resend), millisUntilFinished / 1000L + "s"));
                    }

                    @Override
                    public void onFinish() {
                        // The text may have been typed while no watcher was attached, so it is
                        // validated once here before the watcher takes over.
                        mConfirmButton.setText(R.string.send);
                        if (mEmailEditText.getText() != null) {
                            boolean isMatch = mPattern.matcher(mEmailEditText.getText().toString()).matches();
                            mConfirmButton.setEnabled(isMatch && mEmailEditText.getText().length() != 0);
                        }
                        mEmailEditText.addTextChangedListener(mTextWatcher);
                    }
                };
                mCountDownTimer.start();
            }


        } else {
            // Set-email mode has no cool-down, only an OK label.
            mConfirmButton.setText(R.string.ok);
            mEmailEditText.addTextChangedListener(mTextWatcher);
        }
        mConfirmButton.setOnClickListener(this);
        // Watcher for the confirmation field: it clears the field's error on every change, then
        // re-checks the pattern once the change is applied.
        mConfirmEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing here first means an error from the previous text never lingers;
                // afterTextChanged sets it again if the new text still fails.
                mConfirmEmailInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isMatch = mPattern.matcher(s.toString()).matches();
                if (!isMatch) {
                    mConfirmEmailInputLayout.setErrorEnabled(true);
                    mConfirmEmailInputLayout.setError(getResources().getString(R.string.email_error));
                }
                // Only the confirmation text is tested against the pattern here; for the main
                // field, just non-emptiness is checked.
                mConfirmButton.setEnabled(isMatch && mEmailEditText.getText() != null && mEmailEditText.getText().length() != 0 && mConfirmEditText.getText() != null && mConfirmEditText.getText().length() != 0);
            }
        });

        // In retrieve mode the PIN hint and the confirmation field are hidden, so only the main
        // field takes input.
        if (isForgetPin) {
            mMailHint.setText(R.string.retrieve_email);
            mHintPin.setVisibility(View.GONE);
            mConfirmEditText.setVisibility(View.GONE);
        } else {
            mMailHint.setText(R.string.set_email);
            mHintPin.setText("PIN: " + mPinCode);
        }
        KeyboardUtils.openKeyboard(requireActivity(), mEmailEditText);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow closes the keyboard and pops the back stack. In set-email mode this
        // fragment is also removed in its own transaction.
        if (item.getItemId() == android.R.id.home) {
            KeyboardUtils.closeKeyboard(requireActivity(), mEmailEditText);
            requireActivity().getSupportFragmentManager().popBackStack();
            if (!isForgetPin) {
                requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Watcher for the main email field; it mirrors the confirmation watcher, but the button rule
     * depends on the mode.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mEmailInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isMatch = mPattern.matcher(s.toString()).matches();
            if (!isMatch) {
                mEmailInputLayout.setErrorEnabled(true);
                mEmailInputLayout.setError(getResources().getString(R.string.email_error));
            }

            // Retrieve mode needs only a valid main field. Set-email mode also requires a
            // non-empty confirmation field.
            if (isForgetPin) {
                mConfirmButton.setEnabled(isMatch && mEmailEditText.getText() != null && mEmailEditText.getText().length() != 0);
            } else {
                mConfirmButton.setEnabled(isMatch && mEmailEditText.getText() != null && mEmailEditText.getText().length() != 0 && mConfirmEditText.getText() != null && mConfirmEditText.getText().length() != 0);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (isForgetPin) {
                mEmailInputLayout.setErrorEnabled(false);
                // Guards against a null Editable before reading the text.
                if (mEmailEditText.getText() == null)
                    return;
                String curInputEmail = mEmailEditText.getText().toString().trim();
                // The trimmed input is compared exactly with the saved "pin_email". With nothing
                // saved, the default is "", so only an all-blank input could match.
                if (TextUtils.equals(curInputEmail, SpUtils.getInstance(requireActivity()).getString("pin_email", ""))) {
                    // The PIN comes from storage, because mPinCode is null in this mode.
                    sendEmail(curInputEmail, SpUtils.getInstance(requireActivity()).getString("pin_code", ""));
                } else {
                    mEmailInputLayout.setErrorEnabled(true);
                    mEmailInputLayout.setError(getResources().getString(R.string.email_not_match));
                }
                KeyboardUtils.closeKeyboard(requireActivity(), mEmailEditText);
            } else {
                if (mEmailEditText.getText() == null || mConfirmEditText.getText() == null)
                    return;
                String mail = mEmailEditText.getText().toString().trim();
                String confirmMail = mConfirmEditText.getText().toString().trim();
                // Exact, case-sensitive comparison of the two trimmed entries; any difference
                // shows a toast and saves nothing.
                if (TextUtils.equals(mail, confirmMail)) {
                    LiveDataBus.getInstance().with("pin_setup", Boolean.class).setValue(true);
                    // PinFragment reads "pin_code" to choose between setting and entering a PIN,
                    // and retrieve mode reads both keys.
                    SpUtils.getInstance(requireActivity()).put("pin_code", mPinCode);
                    SpUtils.getInstance(requireActivity()).put("pin_email", mail);
                    // Shows PrivateVideoFragment in the container, then removes this fragment in a
                    // second, separate transaction.
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_container, new PrivateVideoFragment(), PrivateVideoFragment.TAG).commit();
                    requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                } else {
                    Toast.makeText(requireActivity(), R.string.email_not_match, Toast.LENGTH_SHORT).show();
                }
                // Closes the keyboard from whichever of the two fields holds focus.
                if (mEmailEditText.isFocused()) {
                    KeyboardUtils.closeKeyboard(requireActivity(), mEmailEditText);
                }
                if (mConfirmEditText.isFocused()) {
                    KeyboardUtils.closeKeyboard(requireActivity(), mConfirmEditText);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to this
        // fragment's views after it is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Builds the message containing the PIN and hands it, with a send listener, to the pinview
     * mail builder. The listener shows a progress dialog on start and a result dialog or toast at
     * the end.
     */
    private void sendEmail(String email, String pin) {
        ProgressDialog pd = new ProgressDialog(requireActivity());
        pd.setMessage(getString(R.string.sending));
        // The body uses <br> line breaks and carries the PIN as plain text.
        String content = "Your Video Player password is " + pin + ". Please use it to access the private folder.<br>If we send the wrong address, please ignore it, thank you.<br><br>The Video Player Team";
        new com.fenvaro.pinview.a.b_2.a_2()
                .a("no-reply@mailer.example") //发送的邮箱
                .b("Video Player") //发送者名称
                .c("YOUR_MAILGUN_API_KEY") //ApiKey
                .g("smtp.mailgun.org")
                .a(587)
                .a(true)
                .f(email) //收件人
                .d("Retrieve password - Video Player")
                .e(content)
                .a(new e() {
                    @Override
                    public void onSendStart() {
                        // The progress dialog is shown only while the host activity is not
                        // finishing.
                        if (!requireActivity().isFinishing()) {
                            pd.show();
                        }
                    }

                    @Override
                    public void onSendSuccess() {
                        // The callback can arrive after the fragment has left its activity; in
                        // that case nothing is done, not even saving the send time.
                        if (getActivity() != null) {
                            // The time is saved only on success, so a failed send never starts the
                            // two-minute cool-down.
                            SpUtils.getInstance(getActivity()).put("last_send_time", System.currentTimeMillis());
                            if (!getActivity().isFinishing()) {
                                pd.dismiss();
                                new AlertDialog.Builder(requireActivity())
                                        .setMessage(R.string.email_send_success)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                            // OK pops the back stack, which returns to the screen
                                            // that opened this one.
                                            requireActivity().getSupportFragmentManager().popBackStack();
                                            dialog.dismiss();
                                        }).show();
                            }
                        }

                    }

                    @Override
                    public void onSendFailed(String msg) {
                        // On failure the dialog is dismissed and a toast shown, with no timestamp
                        // saved, so a retry is allowed at once.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            pd.dismiss();
                            Toast.makeText(getActivity(), R.string.email_send_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).a();
    }

}
