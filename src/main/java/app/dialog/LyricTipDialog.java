/*
 * Shows a tip dialog with a title, a content text and up to three buttons, and routes button
 * clicks to a DialogButtonListener. The full constructor stores the display settings and inflates
 * the view tree at once through setupViews; onCreateDialog then attaches that tree. When the
 * framework re-creates the fragment through the no-argument constructor, onCreateDialog rebuilds
 * the tree from the Bundle written by onSaveInstanceState, so the keys in the two methods must
 * stay in step. The listener is not saved, so after re-creation a click only dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.Layouts;
import app.res2.ViewIds;

public class LyricTipDialog extends SheetDialogFragment {

    /**
     * Builds the view tree immediately, so context must already be able to inflate layouts.
     * Because rootView is then non-null, onCreateDialog reuses this tree instead of rebuilding it.
     */
    public LyricTipDialog(Context context ,String button1String , String button2String ,String button3String , String titleString , String contentString, int theme , int color ,int Bg_color , boolean showButtom,boolean showbutton1) {
        this.context = context;
        this.title = titleString;
        this.content = contentString;
        this.style = theme;
        this.textColor = color;
        this.backgroundColor = Bg_color;
        this.showButton1 = showbutton1;
        this.button1Text = button1String ;
        this.button2Text = button2String ;
        this.button3Text = button3String ;
        setupViews();
    }

    /**
     * Used when the framework re-creates the fragment. Every field stays at its default until
     * onCreateDialog reads the saved Bundle.
     */
    public LyricTipDialog() {
    }

    private Context context;


    private int style  ;

    private int textColor ;
    private int backgroundColor ;
    /**
     * Defaults to true so that a re-created dialog with no saved state still shows button1.
     */
    private boolean showButton1 = true ;
    /**
     * A null rootView means setupViews has not run yet; onCreateDialog checks this before
     * attaching the tree.
     */
    View rootView ;
    private String title ;
    private String content ;

    private String button1Text ;
    private String button2Text ;
    private String button3Text ;

    ImageView bgView ;
    TextView button1View ;
    TextView button2View ;
    TextView button3View ;
    /**
     * Not written to the saved Bundle, so it is lost when the fragment is re-created and must be
     * set again by the caller.
     */
    private DialogButtonListener listener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The view tree usually exists from the constructor. When the fragment is re-created by
        // the framework it is rebuilt here from the saved state before being attached.
        if (rootView == null) {
            // The no-argument constructor leaves context null, so the hosting activity is used for
            // inflation.
            this.context = getActivity();
            if (savedInstanceState != null) {
                this.title = savedInstanceState.getString("title");
                this.content = savedInstanceState.getString("content");
                this.style = savedInstanceState.getInt("style");
                this.textColor = savedInstanceState.getInt("textColor");
                this.backgroundColor = savedInstanceState.getInt("backgroundColor");
                // The default of true matches the field default, for a Bundle that lacks this key.
                this.showButton1 = savedInstanceState.getBoolean("showButton1", true);
                this.button1Text = savedInstanceState.getString("button1Text");
                this.button2Text = savedInstanceState.getString("button2Text");
                this.button3Text = savedInstanceState.getString("button3Text");
            }
            setupViews();
        }
        dialog.setContentView(rootView);
        return dialog;
    }

    public void setupViews(){
        // Each call inflates a fresh tree and replaces every view reference held by the dialog.
        // The tree is inflated without a parent; onCreateDialog installs it as the dialog's
        // content.
        rootView = LayoutInflater.from(context).inflate(Layouts.base_lyric_tip_dialog , null);

        bgView = rootView.findViewById(ViewIds.bg_view);
        // A backgroundColor of 0 leaves the layout's own background untouched. Since 0 is also a
        // fully transparent color int, transparency cannot be requested through this field.
        if(this.backgroundColor != 0){
            Drawable backgroundDrawable = bgView.getBackground();
            // Only a GradientDrawable background is recolored; any other drawable type keeps the
            // layout's color.
            if(backgroundDrawable instanceof GradientDrawable){
                // Mutating first gives this view its own drawable state, so setColor does not also
                // recolor other views that share the same drawable resource.
                backgroundDrawable.mutate();
                ((GradientDrawable)backgroundDrawable).setColor(this.backgroundColor);
                bgView.setBackground(backgroundDrawable);
            }
        }

        button3View = rootView.findViewById(ViewIds.button3);
        button2View = rootView.findViewById(ViewIds.button2);
        button1View = rootView.findViewById(ViewIds.button1);
        // A null or empty text keeps the label defined in the layout. Each of the three buttons
        // follows the same rule.
        if(this.button1Text != null && !this.button1Text.isEmpty()){
            button1View.setText(button1Text);
        }
        if(this.button2Text != null && !this.button2Text.isEmpty()){
            button2View.setText(button2Text);
        }
        if(this.button3Text != null && !this.button3Text.isEmpty()){
            button3View.setText(button3Text);
        }
        // GONE removes button1 from the layout entirely, so it takes no space. It is not just
        // hidden.
        if(!this.showButton1){
            button1View.setVisibility(View.GONE);
        } else {
            button1View.setVisibility(View.VISIBLE);
        }
        TextView titleView = rootView.findViewById(ViewIds.title);
        titleView.setText(this.title);
        TextView contentView = rootView.findViewById(ViewIds.content);
        contentView.setText(this.content);
        // Unlike the background color, the text color is applied even when it is 0.
        titleView.setTextColor(this.textColor);
        contentView.setTextColor(this.textColor);

        // Every button gets its own handler instance. The handler picks the action from the
        // clicked view's id.
        button3View.setOnClickListener(new ButtonClickHandler());
        button2View.setOnClickListener(new ButtonClickHandler());
        button1View.setOnClickListener(new ButtonClickHandler());

    }


    /**
     * Maps a clicked view's id to the matching listener method. When a listener is set, the
     * handler does not dismiss the dialog itself; the listener decides what to do.
     */
    private class ButtonClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A dialog re-created by the framework has lost its caller's listener; it only closes.
            if (LyricTipDialog.this.listener == null) {
                dismiss();
                return;
            }
            // An id that matches none of the three buttons does nothing.
            int id = v.getId();
            if(id == ViewIds.button3){
                LyricTipDialog.this.listener.onButton3Click();
            } else if(id == ViewIds.button2){
                LyricTipDialog.this.listener.onButton2Click();
            }else if(id == ViewIds.button1){
                LyricTipDialog.this.listener.onButton1Click();
            }
        }
    }

    /**
     * The handler reads this field at click time, so a listener set after the dialog is shown
     * still receives later clicks.
     */
    public void setListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes every display setting under the same keys that onCreateDialog reads back.
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putInt("style", style);
        outState.putInt("textColor", textColor);
        outState.putInt("backgroundColor", backgroundColor);
        outState.putBoolean("showButton1", showButton1);
        outState.putString("button1Text", button1Text);
        outState.putString("button2Text", button2Text);
        outState.putString("button3Text", button3Text);
    }

    public interface DialogButtonListener {
        void onButton1Click();
        void onButton2Click();
        void onButton3Click();
    }
}
