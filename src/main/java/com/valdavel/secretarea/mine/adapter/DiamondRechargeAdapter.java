/*
 * Shows diamond packages in a RecyclerView. Each row has the formatted diamond count, a price
 * prefixed with ¥, and an icon loaded from the package's URL. The package list and the
 * OnPackageClickListener are both fixed at construction. Tapping a row's price view runs a
 * DiamondRechargeAdapterPackageClickListener, which reports that row's position and package to the
 * listener.
 */
package com.valdavel.secretarea.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.bean.DiamondPackagesbean;
import com.valdavel.secretarea.utils.NumberUtils;

import java.util.List;

public class DiamondRechargeAdapter extends RecyclerView.Adapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Kept as the reference passed to the constructor. This adapter never changes it, and
	 * getItemCount reports zero rows whenever CollectionUtils.isEmpty says it is empty.
	 */
	private List<DiamondPackagesbean.Package> packages;

	/**
	 * Package-private so DiamondRechargeAdapterPackageClickListener can read it at click time.
	 */
	OnPackageClickListener listener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPackageViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((DiamondPackageViewHolder) holder, position);
	}

	public DiamondRechargeAdapter(Context context, List<DiamondPackagesbean.Package> packages, OnPackageClickListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.packages = packages;

		this.listener = listener;
	}

	public DiamondPackageViewHolder createPackageViewHolder(ViewGroup parent, int viewType) {
		return new DiamondPackageViewHolder(inflater.inflate(R.layout.item_diamond_package, parent, false));
	}

	public void bindItem(DiamondPackageViewHolder holder, int position) {
		DiamondPackagesbean.Package pkg = packages.get(position);
		holder.mTvDiamondCount.setText(NumberUtils.formatNumberString(pkg.getDiamondNum()));
		holder.mTvDiamondMoney.setText("¥" + NumberUtils.formatDouble(pkg.getPrice()));
		ImageLoader2.builder()
				.withTarget(holder.mIvDiamondIcon)
				.withContext(context)
				.withUrl(pkg.getIconUrl())
				.build()
				.display();
		// Only the price view receives the click listener, not the whole row. The position and
		// package captured here are what the listener reports.
		holder.mTvDiamondMoney.setOnClickListener(new DiamondRechargeAdapterPackageClickListener(this, position, pkg));
	}

	@Override
	public int getItemCount() {
		// Only when this is above zero does RecyclerView bind rows, so bindItem's packages.get is
		// reached only for a non-empty list.
		return CollectionUtils.isEmpty(packages) ? 0 : packages.size();
	}

	class DiamondPackageViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_diamond_count)
		TextView mTvDiamondCount;
		@BindView(R.id.tv_diamond_money)
		TextView mTvDiamondMoney;
		@BindView(R.id.iv_diamond_icon)
		ImageView mIvDiamondIcon;

		public DiamondPackageViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Receives the bound position and the package object for a tapped price view.
	 */
	public interface OnPackageClickListener {
		void onPackageClick(int position, DiamondPackagesbean.Package pkg);
	}
}
