/*
 * Holds one selectable entry (display text, a code, an int type, optional sticky text and a logo
 * string) and carries it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must use the same order (text, type, stickyText, code, brandLogo), or values land
 * in the wrong fields.
 */
package com.alneza.detect.data.dataclass;

import android.os.Parcel;
import android.os.Parcelable;

public class CarSeriesData implements Parcelable {
    private String text;//文本
    private String code;//品牌/车系 code
    private String stickyText;
    public String brandLogo;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts at 0. The two- and three-argument constructors leave it at 0; only the four-argument
     * constructor and the Parcel constructor set it.
     */
    private int type = 0;//类型


    public String getStickyText() {return stickyText;}
    public void setStickyText(String stickyText) {this.stickyText = stickyText;}

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both methods.
     */
    protected CarSeriesData(Parcel in) {
        text = in.readString();
        type = in.readInt();
        stickyText = in.readString();
        code = in.readString();
        brandLogo = in.readString();
    }

    /**
     * Android rebuilds instances through this field, so it must stay public, static and final with
     * the name CREATOR.
     */
    public static final Creator<CarSeriesData> CREATOR = new Creator<CarSeriesData>() {
        @Override
        public CarSeriesData createFromParcel(Parcel in) {
            return new CarSeriesData(in);
        }

        @Override
        public CarSeriesData[] newArray(int size) {
            return new CarSeriesData[size];
        }
    };

    public CarSeriesData(String text,int type,String stickyText ,String code) {
        this.text = text;
        this.type = type;
        this.stickyText = stickyText;
        this.code = code;
    }

    public CarSeriesData(String text, String code) {
        this.text = text;
        this.code = code;

    }

    public CarSeriesData(String text, String code,String brandLogo) {
        this.text = text;
        this.code = code;
        this.brandLogo = brandLogo;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(type);
        dest.writeString(stickyText);
        dest.writeString(code);
        dest.writeString(brandLogo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
