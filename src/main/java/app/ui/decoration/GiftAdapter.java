/*
 * Shows gift entries in a RecyclerView, each row holding an icon, a title and an install button.
 * The constructors copy the given list, may drop its first entry, and fix the row layout, an item
 * cap and whether the count depends on y_2.H(). bindGift fills a row, and a tap on the row or its
 * button reports that row's entry to the registered GiftClickListener.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.fenvaro.promotion.ads.widget.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fenvaro.android.xmlparser.d_2;
import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.android.xmlparser.y_2;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {
    private final Context context;
    private final List<d_2> gifts;
    private int layoutResId;
    private GiftClickListener listener;
    private int maxItems;
    private boolean showOnlyInstalled;

    public interface GiftClickListener {
        void onGiftClick(d_2 itemGiftBean);
    }

    public void bindGift(GiftViewHolder giftViewHolder, int i) {
        final d_2 itemGiftBean = this.gifts.get(i);
        if (itemGiftBean == null) {
            return;
        }
        giftViewHolder.titleView.setSelected(true);
        GiftConfig.g(giftViewHolder.titleView, GiftConfig.c(this.context), itemGiftBean.h(), itemGiftBean.h());
        // The loader may supply a bitmap at once as its return value or through the callback;
        // applyBitmap ignores nulls, so a missing image leaves the current one.
        Bitmap h = new net.fenvaro.android.xmlparser.a_2().h(y_2.e, itemGiftBean, (str, bitmap) -> applyBitmap(giftViewHolder, str, bitmap));
        if (h != null) {
            giftViewHolder.iconView.setImageBitmap(h);
        }
    }

    class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView iconView;
        MarqueeTextView titleView;
        AppCompatImageButton installButton;

        GiftViewHolder(View view) {
            super(view);
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(ViewIds.layout_gift);
            this.iconView = (AppCompatImageView) view.findViewById(ViewIds.iv_icon);
            this.titleView = (MarqueeTextView) view.findViewById(ViewIds.tv_title);
            this.installButton = (AppCompatImageButton) view.findViewById(ViewIds.btn_install);
            constraintLayout.setOnClickListener(this);
            this.installButton.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // The row container and the install button share this listener, so either tap reaches
            // the same callback; nothing fires without a listener.
            if ((view.getId() == ViewIds.layout_gift || view.getId() == ViewIds.btn_install) && GiftAdapter.this.listener != null) {
                GiftAdapter.this.listener.onGiftClick((d_2) GiftAdapter.this.gifts.get(getAdapterPosition()));
            }
        }
    }

    public GiftAdapter(Context context, List<d_2> list, boolean z) {
        // Defaults: layout item_gift_rate, at most 3 items, and no y_2.H() gating.
        this(context, list, LayoutIds.item_gift_rate, 3, z, false);
    }

    public GiftAdapter(Context context, List<d_2> list, int i, int i2, boolean z) {
        // This form always turns the y_2.H() gating on.
        this(context, list, i, i2, z, true);
    }

    public GiftAdapter(Context context, List<d_2> list, int i, int i2, boolean z, boolean z2) {
        this.layoutResId = 0;
        this.maxItems = 0;
        this.showOnlyInstalled = false;
        this.context = context;
        // A null or empty list becomes an empty list; otherwise a copy is taken, so later changes
        // by the caller don't reach the adapter.
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList(list);
            this.gifts = arrayList;
            // The first entry is dropped only when z is set and at least two entries exist, so a
            // single-entry list stays whole; with z true, [a, b, c] shows [b, c].
            if (arrayList.size() > 1 && z) {
                this.gifts.remove(0);
            }
        } else {
            this.gifts = Collections.emptyList();
        }
        this.layoutResId = i;
        this.maxItems = i2;
        this.showOnlyInstalled = z2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public GiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row is inflated from the same layoutResId, whatever the view type.
        return new GiftViewHolder(LayoutInflater.from(this.context).inflate(this.layoutResId, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(GiftViewHolder giftViewHolder, int i) {
        bindGift(giftViewHolder, i);
    }

    public void setOnGiftClickListener(GiftClickListener giftClickListener) {
        this.listener = giftClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count is the list size capped at maxItems, so 5 gifts with maxItems 3 show 3; with
        // gating on and y_2.H() false, nothing shows.
        if (this.showOnlyInstalled) {
            if (y_2.H()) {
                return Math.min(this.gifts.size(), this.maxItems);
            }
            return 0;
        }
        return Math.min(this.gifts.size(), this.maxItems);
    }

    /**
     * Callback target for the loader; a null bitmap is ignored, so the row keeps its image.
     */
    private static void applyBitmap(GiftViewHolder giftViewHolder, String str, Bitmap bitmap) {
        if (bitmap != null) {
            giftViewHolder.iconView.setImageBitmap(bitmap);
        }
    }
}
