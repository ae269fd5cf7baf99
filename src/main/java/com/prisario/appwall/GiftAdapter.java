/*
 * Feeds a list of GiftEntity items to an Android list view. It inflates one gift item layout per
 * row and reuses recycled rows through a ViewHolder kept in the view's tag. Each row shows the
 * title, shows a badge while the gift is unclicked, and hands the icon path to ImageLoader.
 * setGifts swaps the whole list and asks the view to redraw.
 */
package com.prisario.appwall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.appwall.image.ImageLoader;

import java.util.List;

public final class GiftAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List gifts;

	public GiftAdapter(Context context, List gifts) {
		this.gifts = gifts;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Relies on GiftEntity.equals, which compares package names only, so any gift with the same
	 * package matches.
	 */
	public final int indexOfGift(GiftEntity gift) {
		return gifts.indexOf(gift);
	}

	public final GiftEntity getGift(int position) {
		return (GiftEntity) gifts.get(position);
	}

	public final void setGifts(List gifts) {
		this.gifts = gifts;
		super.notifyDataSetChanged();
	}

	public final void markClicked(int position) {
		// Out-of-range positions are ignored. No redraw is requested here, so the badge hides on
		// the next getView.
		if (position >= 0 && position < getCount()) {
			((GiftEntity) (this.gifts.get(position))).setClicked(true);
		}
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return gifts != null ? gifts.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return getGift(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(GiftLayouts.giftItem, null);
			holder = new ViewHolder(GiftAdapter.this);
			holder.icon = (ImageView) convertView.findViewById(AppWallIds.giftIcon);
			holder.title = (TextView) convertView.findViewById(AppWallIds.giftTitle);
			holder.badge = (ImageView) convertView.findViewById(AppWallIds.giftBadge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GiftEntity gift = (GiftEntity) gifts.get(position);
		holder.title.setText(gift.getTitle());
		holder.badge.setVisibility(gift.isClicked() ? View.GONE : View.VISIBLE);
		ImageLoader.display(holder.icon, gift.getIconPath());

		return convertView;
	}

}
