/*
 * Shows a two-column grid of skins and applies or selects one when it is tapped. newInstance
 * stores pageType and a lazy-load flag in the arguments. onCreateView reads them back, builds the
 * grid over an empty list, and loads data right away only when lazy loading is off; otherwise
 * loadDataOnce must be called from outside. Loading fetches skins from SkinDataSource, copies them
 * into the list handed to the adapter, and binds the item click handler. On page types 0 or 1 a
 * tap applies the skin at once by restarting MainActivity. Other page types only mark it selected
 * until applySelectedSkin runs.
 */
package skin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fenvaro.music.player.activity.MainActivity;
import fenvaro.music.player.adapter.SkinListAdapter;
import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.skin.net.MySkinEntity;

import java.util.ArrayList;
import java.util.List;

import app.media2.ToastUtils;
import app.media2.EffectSettings;
import app.media2.IntentActions;
import app.media2.SkinDataSource;

import skinloader.SkinLoader;

import musicplayer.bass.equalizer.R;

public class SkinListFragment extends Fragment {

    public static final String TAG = "a";
    private RecyclerView recyclerView;
    private SkinListAdapter skinAdapter;
    /**
     * The same list instance is handed to the adapter constructor. updateSkins refills it in place
     * rather than replacing it.
     */
    private List skins;
    private ProgressBar progressBar;
    private TextView netTipView;
    /**
     * Chooses the click behavior in onSkinClick: 0 or 1 apply immediately, and any other value
     * only selects.
     */
    private int pageType=-1;
    private boolean lazyLoadGo =true;
    /**
     * Guards loadDataOnce so the fetch and click binding happen once, until r1 clears the flag.
     */
    private boolean dataLoaded = false;
    /**
     * The skin that applySelectedSkin will apply. It defaults to the first loaded skin.
     */
    private MySkinEntity selectedSkin;


    private void readArguments() {
        Bundle arguments =N();
        // These keys must match those written in newInstance. A missing key reads as false and 0.
        lazyLoadGo = arguments.getBoolean("lzyLoadGo");
        pageType = arguments.getInt("pageType");
    }

    private void loadSkins(boolean reload) {
        List skins=SkinDataSource.getSkins();
        updateSkins(skins);
    }

    private void requestSkins(){
        final boolean reload=false;
        loadSkins(reload);
    }

    private void setupRecyclerView() {
        skins = new ArrayList();
        // The adapter receives pageType, so setupRecyclerView must run after readArguments.
        skinAdapter = new SkinListAdapter(R.layout.item_skin, skins,pageType);
        // Change animations are turned off, so the notifyDataSetChanged call after a selection
        // redraws cells without a cross-fade.
        skinAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new GridLayoutManager(I(),2));
        recyclerView.setAdapter(skinAdapter);
    }

    private View createContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_skin_list, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recylerview);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        netTipView = (TextView) contentView.findViewById(R.id.net_tip);
        setupRecyclerView();
        return contentView;
    }

    public static SkinListFragment newInstance(int pageType,boolean lzyLoadGo){
        SkinListFragment skinListFragment=new SkinListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        bundle.putBoolean("lzyLoadGo", lzyLoadGo);
        skinListFragment.u2(bundle);
        return skinListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        View contentView = createContentView(inflater);
        if (!lazyLoadGo)
            loadDataOnce();
        return contentView;
    }

    private void resetLoaded(){
        dataLoaded = false;
    }

    @Override
    public void r1() {
        super.r1();
        // Clearing the flag after r1 lets the next loadDataOnce fetch and bind again.
        resetLoaded();
    }

    private void setFullScreen() {
        try {
            Window window = I().getWindow();
            // The layout-fullscreen flag is set only when a non-default skin is current.
            if (BaseApplication.currentSkin!=BaseApplication.defaultSkin) {
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            }
        } catch (Exception ex) {}
    }

    private void updateSkins(List<MySkinEntity> skins) {
        // A null or empty result leaves the current list and selection unchanged.
        if (skins != null && skins.size() > 0) {
            if (this.skins==null) {
                this.skins = new ArrayList<>();
            }
            this.skins.clear();
            this.skins.addAll(skins);
            skinAdapter.notifyDataSetChanged();
            // The first skin becomes the default selection, so applySelectedSkin works even
            // without a tap.
            selectedSkin=skins.get(0);
        }
    }

    private void onSkinClick(MySkinEntity skinItem){
        try {
            // A skin must be both available and returned by SkinLoader. Either failure shows the
            // same not-found toast.
            boolean hasDownLoadedSkin = SkinLoader.getInstance(I()).isSkinAvailable(skinItem.getName());
            if (hasDownLoadedSkin) {
                Object skin = SkinLoader.getInstance(I()).getSkin(skinItem.getName());
                if (skin != null) {
                    if (pageType ==0){
                        applySkin(skinItem);
                    }else if (pageType ==1){
                        applySkin(skinItem);
                    }else {
                        // Other page types only record the choice and set
                        // BaseApplication.currentSkin before refreshing the grid. Applying waits
                        // for applySelectedSkin.
                        selectedSkin=skinItem;
                        if (skinAdapter!=null){
                            BaseApplication.currentSkin=skinItem.getName();
                            skinAdapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    Toast.makeText(I(),R.string.not_found_skin,Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(I(),R.string.not_found_skin,Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex){}
    }

    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Ignores clicks while the adapter holds no data.
            if (adapter.getData()==null||adapter.getData().size()<=0)
                return;
            MySkinEntity skinItem= (MySkinEntity) adapter.getData().get(position);
            onSkinClick(skinItem);
        }
    };

    private void bindItemClick() {
        skinAdapter.setOnItemClickListener(itemClickListener);
    }

    public SkinListAdapter getSkinAdapter() {
        return skinAdapter;
    }

    public void loadDataOnce() {
        if (!dataLoaded) {
            requestSkins();
            // Click binding happens here rather than at view creation, so items stay unclickable
            // until data is loaded.
            bindItemClick();
            dataLoaded = true;
        }
    }

    public void applySkin(MySkinEntity skinItem){
        try {
            if (skinItem!=null) {
                // The skin is switched and saved, the change is broadcast, then MainActivity is
                // started and finish is called on I(). Any exception silently stops the remaining
                // steps.
                BaseApplication.skinChanged=true;
                BaseApplication.changeSkin(skinItem.getName());
                EffectSettings.getInstance(I()).setSkinName(skinItem.getName());
                I().sendBroadcast(new Intent(IntentActions.ACTION_SKIN_CHANGED));
                setFullScreen();
                I().startActivity(new Intent(I(), MainActivity.class));
                I().finish();
            }else {
                ToastUtils.show(I(),R.string.error);
            }
        }catch (Exception ex){}
    }

    public void applySelectedSkin(){
        // Does nothing when no skin was ever loaded or selected.
        if (selectedSkin!=null){
            applySkin(selectedSkin);
        }
    }
}
