/*
 * Holds two URLs, each with a file name, plus campaign source and medium, as plain mutable fields
 * with getters and setters. createEmpty gives an instance whose four URL and file-name fields are
 * set. isComplete only checks that those four fields are non-null.
 */
package com.prisario.appwall;

public final class AppWallUrl {

	private String firstUrl;
	private String secondUrl;
	private String firstFileName;
	private String secondFileName;

	private String campaignSource;
	private String campaignMedium;

	private boolean secondUsed;

	/**
	 * The four URL and file-name fields become empty strings, so isComplete returns true at once;
	 * campaign source and medium stay null.
	 */
	public static AppWallUrl createEmpty() {
		AppWallUrl url = new AppWallUrl();
		url.firstUrl = "";
		url.secondUrl = "";
		url.firstFileName = "";
		url.secondFileName = "";
		return url;
	}

	public final String getSecondFileName() {
		return secondFileName;
	}

	public final void setSecondFileName(String secondFileName) {
		this.secondFileName = secondFileName;
	}

	public final String getFirstFileName() {
		return firstFileName;
	}

	public final void setFirstFileName(String firstFileName) {
		this.firstFileName = firstFileName;
	}

	public final String getSecondUrl() {
		return secondUrl;
	}

	public final void setSecondUrl(String secondUrl) {
		this.secondUrl = secondUrl;
	}

	public final String getFirstUrl() {
		return this.firstUrl;
	}

	public final void setFirstUrl(String firstUrl) {
		this.firstUrl = firstUrl;
	}

	public final void setCampaignSource(String campaignSource) {
		this.campaignSource = campaignSource;
	}

	public final void setCampaignMedium(String medium) {
		this.campaignMedium = medium;
	}

	public final String getCampaignSource() {
		return campaignSource;
	}

	public final String getCampaignMedium() {
		return campaignMedium;
	}

	/**
	 * Empty strings pass, since only null is tested; campaign source and medium are not part of
	 * the check.
	 */
	public final boolean isComplete() {
		return firstUrl != null && secondUrl != null && firstFileName != null && secondFileName != null;
	}

	@Override
	public final String toString() {
		return "AppWallUrl [firstUrl=" + firstUrl + ", secondUrl=" + secondUrl + ", firstFileName=" + firstFileName
				+ ", secondFileName=" + secondFileName + ", isSecondUsed=" + secondUsed + ", campaignSource="
				+ campaignSource + ", campaignMedium=" + campaignMedium + "]";
	}

}
