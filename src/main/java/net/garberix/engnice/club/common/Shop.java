/*
 * Parcelable shop record holding name, address, info, phone, a distance string and two coordinate
 * pairs, the shop's own and a source position; the coordinates are public fields.
 */
package net.garberix.engnice.club.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Shop implements Parcelable {

	private String name = "";
	private String address = "";
	private String info = "";
	private String phone = "";
	public double latidue = 0;
	public double longtidue = 0;
	private String distence = "";
	
	public double src_latidue = 0;
	public double src_longtidue = 0;

	/**
	 * Argument order differs from the fields: phone comes after the shop coordinates and before
	 * the distance text.
	 */
	public Shop(String name, String address, String info, double latidue,
			double longtidue, String phone, String distent, double src_latidue, double src_longtidue) {
		this.name = name;
		this.address = address;
		this.info = info;
		this.latidue = latidue;
		this.longtidue = longtidue;
		this.phone = phone;
		this.distence = distent;
		this.src_latidue = src_latidue;
		this.src_longtidue = src_longtidue;
	}

	/**
	 * Used by CREATOR, which fills the fields straight from the parcel.
	 */
	public Shop(){
		
	}
	
	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getInfo() {
		return info;
	}

	public double getLatidue() {
		return latidue;
	}

	public double getLongtidue() {
		return longtidue;
	}

	public String getPhone() {
		return phone;
	}

	public String getDistence() {
		return distence;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in a fixed order, name, address, info, four doubles, then distance and phone, which
	 * createFromParcel must read back in the same order; swapping two writes would hand one
	 * field's value to another.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.address);
		dest.writeString(this.info);
		dest.writeDouble(this.latidue);
		dest.writeDouble(this.longtidue);
		dest.writeDouble(this.src_latidue);
		dest.writeDouble(this.src_longtidue);
		dest.writeString(this.distence);
		dest.writeString(this.phone);
	}

	/**
	 * Public static field named CREATOR that Android uses to rebuild a Shop from a parcel and to
	 * allocate Shop arrays.
	 */
	public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
		public Shop createFromParcel(Parcel in) {
			Shop brief = new Shop();
			brief.name = in.readString();
			brief.address = in.readString();
			brief.info = in.readString();
			brief.latidue = in.readDouble();
			brief.longtidue = in.readDouble();
			brief.src_latidue = in.readDouble();
			brief.src_longtidue = in.readDouble();
			brief.distence = in.readString();
			brief.phone = in.readString();

			return brief;
		}

		public Shop[] newArray(int size) {
			return new Shop[size];
		}
	};

}
