/*
 * RecyclerView adapter that shows diamond packages with a single selection. The selected flag
 * lives on each Package in the list. A tap goes through DiamondPackageAdapterItemClickListener to
 * toggleSelection, which updates the flags and redraws every row. getSelectedIndex lets callers
 * read the current choice.
 */
package com.valdavel.secretarea.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.DiamondPackagesbean;
import com.valdavel.secretarea.utils.NumberUtils;
import com.valdavel.secretarea.widget.AutoScaleTextView;

import java.util.List;

public class DiamondPackageAdapter extends RecyclerView.Adapter<DiamondPackageAdapter.DiamondPackageViewHolder> {

    private Context context;
    private LayoutInflater inflater;


    /**
     * The list passed in is kept as is, so outside changes to it appear on the next bind or size
     * query.
     */
    private List<DiamondPackagesbean.Package> packages;

    public DiamondPackageAdapter(Context context, List<DiamondPackagesbean.Package> packages) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.packages = packages;

    }

    @NonNull
    @Override
    public DiamondPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiamondPackageViewHolder(inflater.inflate(R.layout.item_recharge_diamond_package_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiamondPackageViewHolder holder, final int position) {
        DiamondPackagesbean.Package aPackage = packages.get(position);

        holder.mTvDiamondSize.setText(NumberUtils.formatNumberString(aPackage.getDiamondNum()));
        holder.mTvDiamondMoney.setText("¥" + NumberUtils.formatDouble(aPackage.getPrice()));
        // A new listener is made on each bind and holds that bind's position. The position stays
        // current because every toggle calls notifyDataSetChanged, which rebinds all rows.
        holder.itemView.setOnClickListener(new DiamondPackageAdapterItemClickListener(this, position));
        // The row's selected state follows the package flag on every bind, so a recycled row never
        // keeps the state of an earlier item.
        holder.mLlRoot.setSelected(aPackage.isSelected());
        ImageLoader2.builder().withUrl(aPackage.getIconUrl()).withTarget(holder.mIvDiamondIcon).withContext(context).build().display();
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Clears the first selected package unless it is position itself, then flips position.
     * Example: with 2 selected, tapping 5 clears 2 and sets 5; tapping 5 again turns it off,
     * leaving none selected. position must be a valid index when the list is non-empty, or get
     * throws.
     */
    final void toggleSelection(int position) {
        int previousSelectPosition = getSelectedIndex();
        if (previousSelectPosition >= 0 && previousSelectPosition < getItemCount() && previousSelectPosition != position) {
            packages.get(previousSelectPosition).setSelected(false);
        }
        if (CollectionUtils.isNotEmpty(packages)) {
            DiamondPackagesbean.Package aPackage = packages.get(position);
            aPackage.setSelected(!aPackage.isSelected());
        }
        notifyDataSetChanged();
    }

    /**
     * Scans in order and returns the first flagged index. It returns -1 when isNotEmpty rejects
     * the list or when no package is selected.
     */
    public int getSelectedIndex() {
        if (CollectionUtils.isNotEmpty(packages)) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).isSelected()) {
                    return i;
                }
            }
        }
        return -1;
    }

    class DiamondPackageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.tv_diamond_size)
        AutoScaleTextView mTvDiamondSize;
        @BindView(R.id.tv_diamond_money)
        AutoScaleTextView mTvDiamondMoney;
        @BindView(R.id.iv_diamond_icon)
        ImageView mIvDiamondIcon;

        public DiamondPackageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
