/*
 * Ad record passed between screens as a Parcelable: writeToParcel writes the id, one array of ten
 * ints, one array of seven strings and then generalInfo, and the private constructor reads them
 * back in that order. A change to either side must be mirrored at the same array index on the
 * other.
 */
package com.ralvatro.offer.sdk.widget;

import android.os.Parcel;
import android.os.Parcelable;

// 广告信息；state: 0 可下载, 1 下载中, 2 下载失败, 3 已安装
public class WallInfo implements Parcelable {
	public Integer id;
	public int ownerId, resourceSize, page_type, interval, adimage_width, adimage_height, ad_type, resType, state, bannerTag;
	public String title, resourceUrl, fileName, packageName, adimage_url, ad_url, bannerDesc;
	public GeneralInfo generalInfo;

	public WallInfo() {}

	private WallInfo(Parcel in) {
		// readValue keeps a null id as null, which a plain int field could not hold.
		id = (Integer) in.readValue(null);
		int[] ints = in.createIntArray();
		// The indices follow the array in writeToParcel; for example state is index 8 in both
		// places.
		ownerId = ints[0]; resourceSize = ints[1]; page_type = ints[2]; interval = ints[3]; adimage_width = ints[4];
		adimage_height = ints[5]; ad_type = ints[6]; resType = ints[7]; state = ints[8]; bannerTag = ints[9];
		String[] strings = in.createStringArray();
		title = strings[0]; resourceUrl = strings[1]; fileName = strings[2]; packageName = strings[3];
		adimage_url = strings[4]; ad_url = strings[5]; bannerDesc = strings[6];
		// Read last because it was written last; Parcel reads must follow the write order exactly.
		generalInfo = (GeneralInfo) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeIntArray(new int[]{ownerId, resourceSize, page_type, interval, adimage_width, adimage_height, ad_type, resType, state, bannerTag});
		dest.writeStringArray(new String[]{title, resourceUrl, fileName, packageName, adimage_url, ad_url, bannerDesc});
		dest.writeSerializable(generalInfo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Required by Parcelable so that getParcelableExtra, as used in DetailActivity, can rebuild
	 * the object.
	 */
	public static final Creator<WallInfo> CREATOR = new Creator<WallInfo>() {
		public WallInfo createFromParcel(Parcel in) {
			return new WallInfo(in);
		}

		public WallInfo[] newArray(int size) {
			return new WallInfo[size];
		}
	};
}
