/*
 * Carries one message header between Android components as a Parcelable. writeToParcel writes the
 * five strings in a fixed order and CREATOR reads them back in that same order into a new
 * instance. No value is checked or converted on the way.
 */
package com.gardaro.lottery.protocol.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Header of one inbox message, filled by MessageInfo. checked "1" means read.
 */
public class InsideLetterTitle implements Parcelable {

	/**
	 * Android rebuilds a Parcelable through a public static field named CREATOR, so this field
	 * must keep that name and stay static.
	 */
	public static final Creator<InsideLetterTitle> CREATOR = new Creator<InsideLetterTitle>() {

		@Override
		public InsideLetterTitle createFromParcel(Parcel source) {
			// Same order as writeToParcel.
			InsideLetterTitle info = new InsideLetterTitle();
			// Swapping two reads would swap the values, for example putting the title into id,
			// because the parcel holds no field names.
			info.id = source.readString();
			info.title = source.readString();
			info.messageType = source.readString();
			info.createdDate = source.readString();
			info.checked = source.readString();
			return info;
		}

		@Override
		public InsideLetterTitle[] newArray(int size) {
			// Returns an array of the given size filled with nulls.
			return new InsideLetterTitle[size];
		}
	};

	private String id;
	private String title;
	private String messageType;
	private String createdDate;
	private String checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the object holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString gives null back, so unset fields survive the
		// round trip.
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(messageType);
		dest.writeString(createdDate);
		dest.writeString(checked);
	}

}
