/*
 * Parcelable holder for a share's title, description, link, icon resource id and request code,
 * passed between components through a Parcel.
 */
package com.renmerel.kit.share.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareData implements Parcelable {

  /**
   * Marks that no icon has been set, and shareIconResId starts at this value.
   */
  private static final int ICON_RES_ID_INVALID = -1;
  private static final int REQUEST_CODE = 10000;
  /**
   * 分享图标资源ID
   */
  public int shareIconResId = ICON_RES_ID_INVALID;
  /**
   * 分享标题
   */
  public String shareTitle;
  /**
   * 分享描述
   */
  public String shareDesc;
  /**
   * 分享链接
   */
  public String shareUrl;
  /**
   * 分享RequestCode
   */
  private int requestCode = REQUEST_CODE;


  /**
   * Reads the fields in exactly the order writeToParcel writes them: title, description, URL, icon
   * id, request code. Reordering either side shifts every later field.
   */
  private ShareData(Parcel in) {
    shareTitle = in.readString();
    shareDesc = in.readString();
    shareUrl = in.readString();
    shareIconResId = in.readInt();
    requestCode = in.readInt();
  }

  public ShareData() {
  }

  public boolean isIconResIdValid(){
    // True when an icon id has been assigned, that is, any value other than -1.
    return shareIconResId!=ICON_RES_ID_INVALID;
  }

  public boolean isValid() {
    // True only when the title, description and URL are all non-null and non-empty.
    return !TextUtils.isEmpty(shareTitle)
        && !TextUtils.isEmpty(shareDesc)
        && !TextUtils.isEmpty(shareUrl);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(shareTitle);
    dest.writeString(shareDesc);
    dest.writeString(shareUrl);
    dest.writeInt(shareIconResId);
    dest.writeInt(requestCode);
  }

  public final static Creator<ShareData> CREATOR = new Creator<ShareData>() {
    @Override public ShareData createFromParcel(Parcel source) {
      return new ShareData(source);
    }

    @Override public ShareData[] newArray(int size) {
      return new ShareData[size];
    }
  };
}
