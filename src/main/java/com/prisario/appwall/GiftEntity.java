/*
 * Mutable record for one gift app: text, icon and picture paths, package name, store URL, click,
 * install and visibility flags, and priority and sort numbers. Identity rests on the package name
 * alone. equals compares only packageName, so two entries with the same package but different
 * titles are equal, and list lookups such as indexOf depend on this.
 */
package com.prisario.appwall;

public final class GiftEntity {

	private String id;
	private String title;
	private String details;
	private String iconPath;
	private String iconName;
	private String picturePath;
	private String packageName;
	private String marketUrl;

	private boolean clicked;
	private boolean installed;
	private boolean visible;
	private int priority;
	/**
	 * GiftStatus.markFinished passes sortOrder plus one to GiftManager.saveShownCount.
	 */
	private int sortOrder;

	public final String getTitle() {
		return this.title;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public final String getDetails() {
		return this.details;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public final String getIconPath() {
		return this.iconPath;
	}

	public final void setDetails(String details) {
		this.details = details;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public final String getMarketUrl() {
		return this.marketUrl;
	}

	public final void setIconName(String iconName) {
		this.iconName = iconName;
	}

	/**
	 * Two null package names count as equal, and an entry with a null package never equals one
	 * that has a package. For example, packages "a.b" and "a.b" give true whatever the other
	 * fields hold.
	 */
	@Override
	public final boolean equals(Object obj) {
		// result starts true and each branch can only set it false, so a result that is never
		// changed means equal.
		boolean result = true;
		if (this == obj)
			result = true;
		else if (obj == null)
			result = false;
		else if (getClass() != obj.getClass())
			result = false;
		else {
			GiftEntity other = (GiftEntity) obj;
			if (packageName == null) {
				if (other.packageName != null)
					result = false;
			} else if (!packageName.equals(other.packageName))
				result = false;
		}
		return result;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final boolean isClicked() {
		return this.clicked;
	}

	public final void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public final boolean isInstalled() {
		return this.installed;
	}

	public final String getPicturePath() {
		return this.picturePath;
	}

	public final void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public final int getSortOrder() {
		return this.sortOrder;
	}

	public final int getPriority() {
		return this.priority;
	}

	public final boolean isVisible() {
		return this.visible;
	}

	@Override
	public final String toString() {
		// visible, priority and sortOrder are left out of the text.
		return "GiftEntity [id=" + id + ", title=" + title + ", details=" + details + ", iconPath=" + iconPath
				+ ", iconName=" + iconName + ", picturePath=" + picturePath + ", packageName=" + packageName
				+ ", marketUrl=" + marketUrl + ", hasClicked=" + clicked + ", hasInstalled=" + installed + "]";
	}

}
