/*
 * Shows a bottom sheet with a title, a message and up to three buttons whose taps go to a
 * listener. Callers build it through one of the argument-taking constructors, which call initView
 * at once. The no-argument constructor serves re-creation: onCreateDialog then reads the fields
 * back from the state written by onSaveInstanceState and builds the views. The keys used when
 * saving must stay identical to those used when restoring. The listener is not saved, so on a
 * re-created dialog the buttons only dismiss it.
 */
package dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import app.resource2.Layout2;
import app.resource2.ViewIds;

import sheet.BaseBottomSheetDialog;

import util.BackgroundUtils;

public class TipDialog extends BaseBottomSheetDialog {
    ImageView backgroundView;
    TextView primaryButton, secondButton, thirdButton;
    private String title, content, primaryText, secondText, thirdText;
    private Context context;
    private OnTipActionListener listener;
    private int titleColor, textColor, backgroundColor,navigationBarColor;
    private boolean primaryVisible;
    View contentView;

    /**
     * Fills every field the layout uses. primaryVisible decides whether button1 is shown at all.
     */
    public TipDialog(Context context, String primaryText, String secondText, String thirdText, String title, String content,
                     int titleColor, int textColor, int background, boolean useNightMode, boolean primaryVisible, int navigationBarColor) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.backgroundColor = background;
        this.primaryVisible = primaryVisible;
        this.primaryText = primaryText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.navigationBarColor=navigationBarColor;
        initView();
    }

    /**
     * Leaves every field at its default (no view tree, colors 0, primaryVisible false) until
     * onCreateDialog restores them.
     */
    public TipDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The view tree usually exists from the constructor. When the fragment is re-created by
        // the framework it is rebuilt here from the saved state before being attached.
        if (contentView == null) {
            // context must be set before initView, which inflates with it. The no-argument
            // constructor leaves it unset, so getActivity supplies it here.
            this.context = getActivity();
            // Without saved state the fields keep their defaults, and initView still runs with an
            // empty title and message and a hidden button1.
            if (savedInstanceState != null) {
                this.title = savedInstanceState.getString("title");
                this.content = savedInstanceState.getString("content");
                this.primaryText = savedInstanceState.getString("primaryText");
                this.secondText = savedInstanceState.getString("secondText");
                this.thirdText = savedInstanceState.getString("thirdText");
                this.titleColor = savedInstanceState.getInt("titleColor");
                this.textColor = savedInstanceState.getInt("textColor");
                this.backgroundColor = savedInstanceState.getInt("backgroundColor");
                this.navigationBarColor = savedInstanceState.getInt("navigationBarColor");
                this.primaryVisible = savedInstanceState.getBoolean("primaryVisible");
            }
            initView();
        }
        dialog.setContentView(contentView);
        // requireNonNull throws if the dialog has no window. navigationBarColor is applied as
        // given, with no system bar flags changed here.
        Objects.requireNonNull(dialog.getWindow()).setNavigationBarColor(navigationBarColor);
        return dialog;
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public TextView getSecondaryButton() {
        return secondButton;
    }

    public TextView getThirdButton() {
        return thirdButton;
    }

    public TextView getPrimaryButton() {
        return primaryButton;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A dialog re-created by the framework has lost its caller's listener; it only closes.
            if (listener == null) {
                dismiss();
                return;
            }
            int id = v.getId();
            // Buttons are told apart by id. The dialog does not dismiss itself here, so closing
            // after a tap is up to the listener.
            if (id == ViewIds.button3) {
                listener.onTertiaryClick();
            } else if (id == ViewIds.button2) {
                listener.onSecondaryClick();
            } else if (id == ViewIds.button1) {
                listener.onPrimaryClick();
            }
        }
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(Layout2.dialog_bottom_sheet_default_tip, null);
        backgroundView = contentView.findViewById(ViewIds.bg_view);
        // Zero means keep the layout's own background.
        if (backgroundColor!=0)
            BackgroundUtils.applyBackground(context,backgroundView,backgroundColor);
        thirdButton = contentView.findViewById(ViewIds.button3);
        secondButton = contentView.findViewById(ViewIds.button2);
        primaryButton = contentView.findViewById(ViewIds.button1);
        // A null or empty text leaves the label defined in the layout, so callers can pass null to
        // keep that default.
        if (primaryText!=null&&!primaryText.isEmpty())
            primaryButton.setText(primaryText);
        if (secondText!=null&&!secondText.isEmpty())
            secondButton.setText(secondText);
        if (thirdText!=null&&!thirdText.isEmpty())
            thirdButton.setText(thirdText);
        // Visibility is set explicitly in both cases, so a rebuilt view always matches
        // primaryVisible.
        if (!primaryVisible) {
            primaryButton.setVisibility(View.GONE);
        }else {
            primaryButton.setVisibility(View.VISIBLE);
        }
        TextView titleTv = contentView.findViewById(ViewIds.title);
        titleTv.setText(title);
        TextView contentTv = contentView.findViewById(ViewIds.content);
        contentTv.setText(content);
        // Title and message both take textColor.
        titleTv.setTextColor(textColor);
        contentTv.setTextColor(textColor);
        thirdButton.setOnClickListener(new ButtonClickListener());
        secondButton.setOnClickListener(new ButtonClickListener());
        primaryButton.setOnClickListener(new ButtonClickListener());
    }

    public interface OnTipActionListener {
        void onPrimaryClick();

        void onSecondaryClick();

        void onTertiaryClick();
    }

    public void setListener(OnTipActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super is called first so the base dialog's own state is saved alongside these entries.
        super.onSaveInstanceState(outState);
        // Every field initView reads is stored, so a restore rebuilds the same view. Neither
        // context nor listener is stored.
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("primaryText", primaryText);
        outState.putString("secondText", secondText);
        outState.putString("thirdText", thirdText);
        outState.putInt("titleColor", titleColor);
        outState.putInt("textColor", textColor);
        outState.putInt("backgroundColor", backgroundColor);
        outState.putInt("navigationBarColor", navigationBarColor);
        outState.putBoolean("primaryVisible", primaryVisible);
    }

    /**
     * This shorter form sets no button texts and leaves primaryVisible false. As a result button1
     * is hidden, and the other two buttons show their layout labels.
     */
    public TipDialog(Context context, String title, String content, int titleColor, int textColor, int background,int navigationBarColor) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.backgroundColor = background;
        this.navigationBarColor=navigationBarColor;
        initView();
    }
}
