/*
 * Shows folders, each with its videos, as list or grid rows fed through an AsyncListDiffer, so
 * submitList diffs a new list on a background thread and then notifies only the rows that changed.
 * The diff callbacks match folders by id and, for a changed folder, build a Bundle payload whose
 * keys let the three-argument onBindViewHolder refresh only the title, thumbnail, count or
 * new-video badge. selectItem and selectAll do nothing until setIsActionMode(true) has seeded
 * mSelectArray with a false entry per current folder id, because both return early while that map
 * is empty. Callers read the selection through getSelectedList, and row taps go out through
 * OnFolderItemClickListener.
 */
package com.fenvaro.video.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.utils.ImageUtils;
import com.fenvaro.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter for folders shown as list or grid rows, with an action mode in which rows
 * can be multi-selected. Selection is held twice: mSelectArray keyed by folder id and
 * mSelectFolders holding the folder entities.
 */
public class FolderAdapter extends RecyclerView.Adapter {

    /**
     * Used to resolve plural strings and colours while binding rows.
     */
    private Context mContext;
    private OnFolderItemClickListener mOnFolderItemClickListener;
    /**
     * Owns the displayed list; getItem, getItemCount and getCurrentList all read its current list,
     * which is replaced only through submitList.
     */
    private AsyncListDiffer<FolderWithVideoEntity> mDiffer;
    /**
     * View types returned by getItemViewType; every row shares one type, chosen from mIsList.
     */
    private final int VIEW_TYPE_LIST = 0;
    private final int VIEW_TYPE_GRID = 1;
    /**
     * Selection flag per folder id; it holds an entry for each folder present when action mode was
     * entered, and an empty map disables selectItem and selectAll.
     */
    private LongSparseArray<Boolean> mSelectArray;
    /**
     * Selected folder entities, created on first entry into action mode and null before that,
     * which getSelectedList handles by returning an empty list.
     */
    private Set<FolderWithVideoEntity> mSelectFolders;
    private boolean mIsList;
    /**
     * When true, rows show the shadow layer, hide the more icon and keep the new-video badge
     * hidden in full binds.
     */
    private boolean mIsActionMode;
    /**
     * Time of the last accepted row click, shared by every holder, so the 300 ms guard applies
     * across all rows rather than per row.
     */
    private long lastClickTime = 0;

    public FolderAdapter(Context context, boolean isList) {
        this.mContext = context;
        this.mSelectArray = new LongSparseArray<>();
        this.mIsList = isList;
        this.mDiffer = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<FolderWithVideoEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull FolderWithVideoEntity oldItem, @NonNull FolderWithVideoEntity newItem) {
                // Identity is the folder id alone, so a renamed or moved folder keeps its row and
                // is reported as changed instead of removed and inserted.
                return oldItem.getFolderEntity().getId() == newItem.getFolderEntity().getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull FolderWithVideoEntity oldItem, @NonNull FolderWithVideoEntity newItem) {
                // A different number of videos counts as a change; when the counts match, videos
                // are compared index by index on their recently-added state, so three videos where
                // only the second becomes recent still yield a change.
                boolean isRecentVideoChange = oldItem.getVideoEntities().size() != newItem.getVideoEntities().size();
                if (!isRecentVideoChange) {
                    for (int i = 0; i < newItem.getVideoEntities().size(); i++) {
                        if (VideoUtils.isVideoRecentAdd(oldItem.getVideoEntities().get(i)) != VideoUtils.isVideoRecentAdd(newItem.getVideoEntities().get(i))) {
                            isRecentVideoChange = true;
                            break;
                        }
                    }
                }
                // Contents match only when path, name and thumbnail are equal and no video change
                // was found; TextUtils.equals lets either thumbnail be null.
                return oldItem.getFolderEntity().getFolderPath().equals(newItem.getFolderEntity().getFolderPath())
                        && oldItem.getFolderEntity().getFolderName().equals(newItem.getFolderEntity().getFolderName())
                        && TextUtils.equals(oldItem.getFolderEntity().getThumbnail(), newItem.getFolderEntity().getThumbnail())
                        && !isRecentVideoChange;
            }

            @Nullable
            @Override
            public Object getChangePayload(@NonNull FolderWithVideoEntity oldItem, @NonNull FolderWithVideoEntity newItem) {
                // DiffUtil asks for a payload only for same items whose contents differ; the id
                // check repeats the identity rule.
                if (oldItem.getFolderEntity().getId() == newItem.getFolderEntity().getId()) {
                    Bundle bundle = new Bundle();
                    // A change to either name or path refreshes the title, since only the name is
                    // displayed.
                    if (!oldItem.getFolderEntity().getFolderName().equals(newItem.getFolderEntity().getFolderName())
                            || !oldItem.getFolderEntity().getFolderPath().equals(newItem.getFolderEntity().getFolderPath())) {
                        bundle.putString("folder_title", newItem.getFolderEntity().getFolderName());
                    }
                    if (!TextUtils.equals(oldItem.getFolderEntity().getThumbnail(), newItem.getFolderEntity().getThumbnail())) {
                        bundle.putString("folder_thumb", newItem.getFolderEntity().getThumbnail());
                    }

                    // A changed count or list size sends the new count, and the count bind also
                    // recomputes the badge; otherwise video_change carries whether any video is
                    // recent, so only the badge is refreshed.
                    if (oldItem.getFolderEntity().getVideoCount() != newItem.getFolderEntity().getVideoCount()
                            || oldItem.getVideoEntities().size() != newItem.getVideoEntities().size()) {
                        bundle.putInt("video_count", newItem.getFolderEntity().getVideoCount());
                    } else {
                        boolean isVideoRecent = false;
                        for (int i = 0; i < newItem.getFolderEntity().getVideoCount(); i++) {
                            if (VideoUtils.isVideoRecentAdd(newItem.getVideoEntities().get(i))) {
                                isVideoRecent = true;
                                break;
                            }
                        }
                        bundle.putBoolean("video_change", isVideoRecent);
                    }
                    // One of video_count or video_change is always put, so matching ids always
                    // return a bundle; the super call gives no payload, which leads to the
                    // two-argument full bind.
                    if (bundle.size() != 0) {
                        return bundle;
                    }
                }
                return super.getChangePayload(oldItem, newItem);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any type other than the list type gets the grid layout.
        if (viewType == VIEW_TYPE_LIST) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_list, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_grid, parent, false);
        }
        return new FolderItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FolderItemViewHolder) {
            FolderWithVideoEntity item = getItem(position);
            if (item != null) {
                FolderItemViewHolder folderItemViewHolder = (FolderItemViewHolder) holder;
                folderItemViewHolder.titleTextView.setText(item.getFolderEntity().getFolderName());
                // The count selects the plural form and is also its format argument, so 1 and 5
                // pick different quantity strings.
                int videoCountNum = item.getFolderEntity().getVideoCount();
                ((FolderItemViewHolder) holder).videoCountTextView.setText(mContext.getResources().getQuantityString(R.plurals.video_num, videoCountNum, videoCountNum));
                folderItemViewHolder.moreImageView.getDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.videoTextColorSecondary), PorterDuff.Mode.SRC_IN);
                ImageUtils.displayThumb(item.getFolderEntity().getThumbnail(), folderItemViewHolder.coverImageView);
                // The badge is shown at the first recent video and hidden on each non-recent one
                // before it; in action mode every pass hides it.
                listContainsNewVideo:
                for (VideoEntity videoEntity : item.getVideoEntities()) {
                    if (VideoUtils.isVideoRecentAdd(videoEntity) && !mIsActionMode) {
                        folderItemViewHolder.newImageView.setVisibility(View.VISIBLE);
                        break listContainsNewVideo;
                    } else {
                        folderItemViewHolder.newImageView.setVisibility(View.GONE);
                    }
                }
                // INVISIBLE keeps the icon's space in the layout while it is hidden.
                folderItemViewHolder.moreImageView.setVisibility(mIsActionMode ? View.INVISIBLE : View.VISIBLE);
                folderItemViewHolder.shadowLayout.setVisibility(mIsActionMode ? View.VISIBLE : View.GONE);
                // Selection is looked up by folder id, so it follows a folder that moves in the
                // list.
                boolean isChecked = mSelectArray.get(item.getFolderEntity().getId(), false);
                folderItemViewHolder.shadowLayout.setBackgroundColor(isChecked ? 0x33212121 : 0x00000000);
                folderItemViewHolder.selectedCheckBox.setChecked(isChecked);

            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full rebind, the same path a null change payload takes.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload bundle is read.
            Bundle payloadBundle = (Bundle) payloads.get(0);
            FolderWithVideoEntity item = getItem(position);
            // Each key updates only its views; a bundle holding folder_title and video_change
            // resets the title text and sets the badge from the stored flag.
            for (String key : payloadBundle.keySet()) {
                switch (key) {
                    case "folder_title":
                        ((FolderItemViewHolder) (holder)).titleTextView.setText(item.getFolderEntity().getFolderName());
                        break;
                    case "folder_thumb":
                        ImageUtils.displayThumb(item.getFolderEntity().getThumbnail(), ((FolderItemViewHolder) (holder)).coverImageView);
                        break;
                    case "video_count":
                        // Besides the count text, this recomputes the badge from the item's
                        // current videos.
                        int videoCountNum = item.getFolderEntity().getVideoCount();
                        ((FolderItemViewHolder) (holder)).videoCountTextView.setText(mContext.getResources().getQuantityString(R.plurals.video_num, videoCountNum, videoCountNum));
                        listContainsNewVideo:
                        for (VideoEntity videoEntity : item.getVideoEntities()) {
                            if (VideoUtils.isVideoRecentAdd(videoEntity)) {
                                ((FolderItemViewHolder) (holder)).newImageView.setVisibility(View.VISIBLE);
                                break listContainsNewVideo;
                            } else {
                                ((FolderItemViewHolder) (holder)).newImageView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "video_change":
                        // The flag was computed when the diff ran and is read from the payload,
                        // not from the item.
                        boolean isRecentVideoAdd = payloadBundle.getBoolean("video_change", false);
                        ((FolderItemViewHolder) (holder)).newImageView.setVisibility(isRecentVideoAdd ? View.VISIBLE : View.GONE);
                        break;
                    // Unknown keys fall back to a full bind.
                    default:
                        onBindViewHolder(holder, position);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return mIsList ? VIEW_TYPE_LIST : VIEW_TYPE_GRID;
    }

    public FolderWithVideoEntity getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    public List<FolderWithVideoEntity> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    public void submitList(List<FolderWithVideoEntity> items) {
        // AsyncListDiffer swaps the list only after the diff completes, so getCurrentList can
        // still return the previous list right after this call.
        mDiffer.submitList(items);
    }

    public void switchView(boolean isList) {
        mIsList = isList;
        // Rebinds every row so the new view type takes effect.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setIsActionMode(boolean isActionMode) {
        mIsActionMode = isActionMode;
        // Entering starts with an empty entity set and a false entry for each current folder id; a
        // folder submitted later has no entry and binds as unchecked.
        if (mIsActionMode) {
            if (mSelectFolders == null) {
                mSelectFolders = new HashSet<>();
            } else {
                mSelectFolders.clear();
            }
            for (int i = 0; i < mDiffer.getCurrentList().size(); i++) {
                mSelectArray.put(mDiffer.getCurrentList().get(i).getFolderEntity().getId(), false);
            }
        } else {
            // Leaving clears both structures, which makes selectItem and selectAll no-ops again.
            if (mSelectFolders != null) {
                mSelectFolders.clear();
            }
            if (mSelectArray != null) {
                mSelectArray.clear();
            }
        }
        // All rows are rebound to toggle the shadow, checkbox, badge and more icon.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void selectItem(int position) {
        // Returns when not in action mode or when seeding found no folders.
        if (!mIsActionMode || mSelectArray.size() == 0) {
            return;
        }
        long folderId = getItem(position).getFolderEntity().getId();
        // Toggles the folder's flag and mirrors it in mSelectFolders: an unchecked folder with id
        // 7 becomes checked and its entity is added, and a second call unchecks it and removes the
        // entity.
        boolean isChecked = mSelectArray.get(folderId, false);
        mSelectArray.put(folderId, !isChecked);
        if (!isChecked) {
            mSelectFolders.add(getItem(position));
        } else {
            mSelectFolders.remove(getItem(position));
        }
        // Only the toggled row is rebound.
        notifyItemChanged(position);
    }

    public void selectAll(boolean selected) {
        if (!mIsActionMode || mSelectArray.size() == 0) {
            return;
        }
        // Loops over the rows currently in the list.
        for (int i = 0; i < mDiffer.getCurrentList().size(); i++) {
            // Every current folder's flag is set to the same value, and when selecting each entity
            // is added.
            mSelectArray.put(mDiffer.getCurrentList().get(i).getFolderEntity().getId(), selected);
            if (selected) {
                mSelectFolders.add(mDiffer.getCurrentList().get(i));
            }
        }
        // Deselecting empties the whole entity set at once instead of removing row by row.
        if (!selected) {
            mSelectFolders.clear();
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public List<FolderWithVideoEntity> getSelectedList() {
        // Returns a new list, so callers can change it without touching the selection; order
        // follows the HashSet, not the display order.
        return mSelectFolders != null ? new ArrayList<>(mSelectFolders)
                : new ArrayList<FolderWithVideoEntity>();
    }

    /**
     * Holds one row's views and, as an inner class, reads the adapter's listener and lastClickTime
     * directly when forwarding taps.
     */
    class FolderItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        AppCompatImageView coverImageView;
        AppCompatImageView moreImageView;
        AppCompatImageView newImageView;
        TextView videoCountTextView;
        TextView titleTextView;
        RelativeLayout shadowLayout;
        AppCompatCheckBox selectedCheckBox;

        public FolderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImageView = itemView.findViewById(R.id.iv_cover);
            moreImageView = itemView.findViewById(R.id.iv_more);
            newImageView = itemView.findViewById(R.id.iv_new);
            videoCountTextView = itemView.findViewById(R.id.tv_num);
            titleTextView = itemView.findViewById(R.id.tv_title);
            shadowLayout = itemView.findViewById(R.id.rl_shadow);
            selectedCheckBox = itemView.findViewById(R.id.cb_select);

            // The whole row takes taps and long presses, while the more icon has its own tap
            // routed to onMoreClick.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            moreImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnFolderItemClickListener != null) {
                // More-icon taps skip the 300 ms guard; only row taps are limited.
                if (v.getId() == R.id.iv_more) {
                    mOnFolderItemClickListener.onMoreClick(v, getLayoutPosition());
                } else {
                    // Ignore repeated item clicks within 300 ms
                    if (System.currentTimeMillis() - lastClickTime < 300) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    mOnFolderItemClickListener.onFolderItemClick(v, getLayoutPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnFolderItemClickListener != null) {
                // The listener's result goes back to the View, where true marks the long press as
                // consumed; with no listener it is not consumed.
                return mOnFolderItemClickListener.onFolderItemLongClick(v, getLayoutPosition());
            }
            return false;
        }
    }

    /**
     * Passing null stops all callbacks, since each handler checks for a listener first.
     */
    public void setOnFolderItemClickListener(OnFolderItemClickListener onFolderItemClickListener) {
        mOnFolderItemClickListener = onFolderItemClickListener;
    }

    /**
     * Each callback receives the tapped view and the row's layout position.
     */
    public interface OnFolderItemClickListener {
        void onFolderItemClick(View v, int position);

        boolean onFolderItemLongClick(View v, int position);

        void onMoreClick(View v, int position);
    }
}
