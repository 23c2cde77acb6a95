/*
 * Carries one promotion's four text fields and makes it Parcelable, so a list of them can travel
 * in an Intent extra, as MainActivity reads under "activitys". writeToParcel writes the fields in
 * a fixed order, and CREATOR reads them back in that same order.
 */
package com.gardaro.lottery.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One promotion from the startup configuration. sign tells one set of promotions from the next.
 */
public class ActivityInfo implements Parcelable {

	public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {

		@Override
		public ActivityInfo createFromParcel(Parcel source) {
			// Same order as writeToParcel.
			ActivityInfo info = new ActivityInfo();
			info.sign = source.readString();
			info.title = source.readString();
			info.content = source.readString();
			info.url = source.readString();
			return info;
		}

		@Override
		public ActivityInfo[] newArray(int size) {
			return new ActivityInfo[size];
		}
	};

	private String sign;
	private String title;
	private String content;
	private String url;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are parceled.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel; a new field has to be added to both, at the same
		// position.
		dest.writeString(sign);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(url);
	}

}
