/*
 * A parcelable web page share made of a title, a URL and a ShareData. isValid requires the title
 * and URL to be non-empty and the ShareData to be present and itself valid.
 */
package com.renmerel.kit.library.entry.push;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renmerel.kit.library.contract.ModelMarker;
import com.renmerel.kit.share.util.ShareData;

public class WebShareModel implements Parcelable, ModelMarker {

    public String webTitle;
    public String webUrl;
    public ShareData shareData;

    public WebShareModel() { }

    public boolean isValid() {
        return !TextUtils.isEmpty(webTitle) && !TextUtils.isEmpty(webUrl) &&
                shareData != null && shareData.isValid();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(webTitle);
        dest.writeString(webUrl);
        // The order written here is title, URL, then shareData; the private parcel constructor
        // must read in the same order.
        dest.writeParcelable(shareData, 111);
    }

    public static final Parcelable.Creator<WebShareModel> CREATOR
            = new Parcelable.Creator<WebShareModel>() {
        public WebShareModel createFromParcel(Parcel parcel) {
            return new WebShareModel(parcel);
        }

        public WebShareModel[] newArray(int size) {
            return new WebShareModel[size];
        }
    };

    private WebShareModel(Parcel parcel) {
        this.webTitle = parcel.readString();
        this.webUrl = parcel.readString();
        // Uses ShareData's class loader so the nested parcelable can be resolved on read; a
        // shareData written as null reads back as null.
        this.shareData = parcel.readParcelable(ShareData.class.getClassLoader());
    }
}
