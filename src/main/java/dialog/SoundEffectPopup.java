/*
 * Full-width popup holding a three-column grid of edit actions built from a string array, with a
 * bottom bar that closes it. Taps on the first three grid positions become add, remove and more
 * requests on the listener set through BasePopup. startAnimation shows the popup, starts the
 * inherited fade-out and installs the inherited dismiss listener, so closing the popup fades back
 * in. loadItems fills the grid and must run before the actions appear; releaseViews drops the
 * views and the list.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import model.SoundEffectItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fenvaro.music.player.adapter.SoundEffectMoreAdapter;
import fenvaro.music.player.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.media2.AppUtils;
import app.media2.ImageLoader;
import app.media2.EffectSettings;

import resource.ResourceHelper;

import musicplayer.bass.equalizer.R;

public class SoundEffectPopup extends BasePopup {
    private RecyclerView recyclerView;
    private SoundEffectMoreAdapter adapter;
    /**
     * The adapter keeps this list object, so loadItems refills it in place.
     */
    private List<SoundEffectItem> items = new ArrayList<>();
    private View container;
    private View bottomBar;
    private ImageView background;
    private Context context;
    private EffectSettings prefs = EffectSettings.getInstance(AppUtils.getAppContext());

    public SoundEffectPopup(Context context) {
        super(context);

        this.context = context;

        // initViews creates adapter and bottomBar, which bindListeners then dereferences, so the
        // order matters.
        initViews();
        bindListeners();

    }

    private void onMoreClicked() {
        // Each request is dropped when no listener has been set.
        if (super.listener != null) {
            super.listener.onMoreRequested();
        }
    }

    private void onAddClicked() {
        if (super.listener != null) {
            super.listener.onAddRequested(null);
        }
    }

    private void initViews() {

        container = LayoutInflater.from(context).inflate(R.layout.sound_effect_more_list, null);

        // configureWindow sets container as content, so it must follow the inflate.
        configureWindow();

        background = container.findViewById(R.id.iv_play_backgroud);
        loadBackground();

        bottomBar = container.findViewById(R.id.rl_bottom);

        recyclerView = container.findViewById(R.id.recyclerview);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        adapter = new SoundEffectMoreAdapter(R.layout.item_sound_effect_edit, items);
        // Stable IDs let RecyclerView match items across notifyDataSetChanged; loadItems sets each
        // item's id to its array index.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

    }

    private void onRemoveClicked() {
        if (super.listener != null) {
            super.listener.onRemoveRequested();
        }
    }

    private void loadBackground() {
        try {
            // Only the light theme changes the background: the image is cleared and a plain white
            // color set.
            if (BaseApplication.currentTheme == BaseApplication.lightTheme) {
                if (background != null) {
                    background.setBackground(null);
                    background.setImageBitmap(null);
                    background.setBackgroundDrawable(null);
                    background.setBackgroundColor(ResourceHelper.getColor(context, R.color.white));
                }
            }
        } catch (Exception e) {
        }
    }

    private void bindListeners() {

        BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order of R.array.sound_effect_edit, since loadItems adds
                // entries by index; positions past 2 do nothing.
                switch (position) {
                    case 0:
                        onAddClicked();
                        break;
                    case 1:
                        onRemoveClicked();
                        break;
                    case 2:
                        onMoreClicked();
                        break;
                }
            }
        };
        BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                }
            }
        };
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(childClickListener);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing runs dismissListener only if startAnimation has installed it.
                if (view.getId() == R.id.rl_bottom) {
                    dismiss();
                }
            }
        };
        bottomBar.setOnClickListener(click);
    }

    private void configureWindow() {

        // Width is the full screen width from AppUtils and height wraps the grid.
        setWidth(AppUtils.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.nowplaylist);
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
    }

    @Override
    public void startAnimation(View anchor) {
        // Posted, so the fade-out runs on a later main-loop pass than this method.
        super.startAnimation(anchor);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        if (BaseApplication.isFullScreen && BaseApplication.hasNavigationBar) {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // Anchored to the bottom-left of the window, with the vertical offset taken from the
        // anchor's screen y.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // Set on every show; without it, dismissal would not post the fade-in.
        setOnDismissListener(super.dismissListener);

        onShown();
    }

    public void releaseViews() {

        // After this, loadItems must not run, since adapter is null and it calls
        // notifyDataSetChanged.
        if (background != null) {
            background.setBackground(null);
            background.setImageBitmap(null);
            background.setImageDrawable(null);
            background = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        if (container != null) {
            container = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        ImageLoader.clearView(background);
    }

    public void onShown() {
    }

    public void loadItems() {
        // A null list, left by releaseViews, is replaced rather than refilled.
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        String[] arr = AppUtils.getStringArray(R.array.sound_effect_edit);
        for (int i = 0; i < arr.length; i++) {
            SoundEffectItem item = new SoundEffectItem();
            item.setId(i);
            item.setName(arr[i]);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }
}
