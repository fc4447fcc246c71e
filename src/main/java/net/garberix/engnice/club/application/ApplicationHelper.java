/*
 * Keeps login, customer, shop and activity-type values as strings in the private SharedPreferences
 * file "data". Every getter and setter goes through two private helpers, and a key that was never
 * set reads as "". String arrays are stored by joining with "&" and split back on read, so an
 * empty string reads as an empty array. Activity types are kept as four parallel lists. A chosen
 * position is saved with setActTypeIndex, and the ByIndex getters look up the element at that
 * position in one list.
 */
package net.garberix.engnice.club.application;

import android.app.Application;
import android.content.SharedPreferences;

public class ApplicationHelper extends Application {
	
	//存放零散数据
	private String getSharedPreferences(String key){
		SharedPreferences data=getSharedPreferences("data", MODE_PRIVATE);
		return data.getString(key, "");
	}
	
	private void setSharedPreferences(String KEY,String v){
		SharedPreferences data=getSharedPreferences("data",MODE_PRIVATE);
		SharedPreferences.Editor editor=data.edit();//获取编辑器
		editor.putString(KEY, v);
		// commit writes to disk synchronously before returning; its boolean result is not checked.
		editor.commit();
	}
	
	public String getAUTH(){
		return getSharedPreferences("AUTH");
	}
	
	public String getKEY(){
		return getSharedPreferences("KEY");
	}
	
	public String getPSWD(){
		return getSharedPreferences("PSWD");
	}
	
	public void setKEY(String key){
		setSharedPreferences("KEY",key);
	}
	
	public void setPSWD(String pswd){
		setSharedPreferences("PSWD",pswd);
	}
	
	public void setAUTH(String AUTH){
		setSharedPreferences("AUTH",AUTH);
	}
	
	//客户信息
	public String getGuestPhone(){
		return getSharedPreferences("guestPhone");
	}
	
	public String getGuestName(){
		return getSharedPreferences("guestName");
	}
	
	public String getGuestScore(){
		return getSharedPreferences("guestScore");
	}
	
	public void setGuestPhone(String guestPhone){
		setSharedPreferences("guestPhone",guestPhone);
	}
	
	public void setGuestName(String guestName){
		setSharedPreferences("guestName",guestName);
	}
	
	public void setGuestScore(String guestScore){
		setSharedPreferences("guestScore",guestScore);
	}
	
	//用户信息
	public String getName(){
		return getSharedPreferences("name");
	}

	public String[] getShop(){
		String shops=getSharedPreferences("shop");
		String[] datas = {};
		if(shops!=null && shops.length()!=0){
			// For example "A&B" becomes {"A","B"}; a shop name containing "&" would come back as
			// two entries.
			datas =shops.split("&");
		}
		return datas;
	}
	
	public String getCurShop(){
		String shop=getSharedPreferences("curshop");
		if(shop==null || shop.length()==0){
			shop="";
		}
		return shop;
	}
	
	public String getPhone(){
		return getSharedPreferences("phone");
	}
	
	public int getRole(){
		// Parses the stored text, so calling this before setRole reads "" and throws
		// NumberFormatException.
		return Integer.parseInt(getSharedPreferences("role"));
	}
	
	public String getUserId_2(){
		return getSharedPreferences("userId");
	}
	
	public String getPassword(){
		return getSharedPreferences("password");
	}
	
	public String getShopId(){
		return getSharedPreferences("shopId");
	}
	
	public void setName(String name){
		setSharedPreferences("name",name);
	}

	/**
	 * For example {"S1","S2"} is stored as "S1&S2"; an empty array stores "", which getShop
	 * returns as an empty array.
	 */
	public void setShop(String[] shop){
		String shops="";
		for(int i=0;i<shop.length;i++){
			shops+=shop[i];
			if(i<shop.length-1){
				shops+="&";
			}
		}
		setSharedPreferences("shop",shops);
	}
	
	public void setCurShop(String shop){
		setSharedPreferences("curshop",shop);
	}
	
	public void setPhone(String phone){
		setSharedPreferences("phone",phone);
	}
	
	public void setRole(int role){
		setSharedPreferences("role",role+"");
	}
	
	public void setUserId(String userId){
		setSharedPreferences("userId",userId);
	}
	
	public void setPassword(String password){
		setSharedPreferences("password",password);
	}
	
	public void setShopId(String shopId){
		setSharedPreferences("shopId",shopId);
	}
	
	//活动信息
	public void setActTypes(String[] typesname,String[] typesqnty,String[] typesmark,String[] typesid){
		String typesnames="";
		String typesqntys="";
		String typesmarks="";
		String typesids="";
		for(int i=0;i<typesname.length;i++){
			typesnames+=typesname[i];
			if(i<typesname.length-1){
				typesnames+="&";
			}
		}
		for(int i=0;i<typesqnty.length;i++){
			typesqntys+=typesqnty[i];
			if(i<typesqnty.length-1){
				typesqntys+="&";
			}
		}
		for(int i=0;i<typesmark.length;i++){
			typesmarks+=typesmark[i];
			if(i<typesmark.length-1){
				typesmarks+="&";
			}
		}
		for(int i=0;i<typesid.length;i++){
			typesids+=typesid[i];
			if(i<typesid.length-1){
				typesids+="&";
			}
		}
		setSharedPreferences("typesname",typesnames);
		setSharedPreferences("typesqnty",typesqntys);
		setSharedPreferences("typesmark",typesmarks);
		setSharedPreferences("typesid",typesids);
	}
	
	//查询活动类型name
	public String[] getActNames(){
		String typesnames=getSharedPreferences("typesname");
		String[] datas = {};
		if(typesnames!=null && typesnames.length()!=0){
			datas =typesnames.split("&");
		}
		return datas;
	}
	
	//转具体活动类型的数量
	public String[] getActQntys(){
		String typesqntys=getSharedPreferences("typesqnty");
		String[] datas = {};
		if(typesqntys!=null && typesqntys.length()!=0){
			datas =typesqntys.split("&");
		}
		return datas;
	}
	
	//转具体活动类型的备注
	public String[] getActMarks(){
		String typesmarks=getSharedPreferences("typesmark");
		String[] datas = {};
		if(typesmarks!=null && typesmarks.length()!=0){
			datas =typesmarks.split("&");
		}
		return datas;
	}
	
	//具体活动类型id
	public String[] getActIds(){
		String typesids=getSharedPreferences("typesid");
		String[] datas = {};
		if(typesids!=null && typesids.length()!=0){
			datas =typesids.split("&");
		}
		return datas;
	}
	
	/**
	 * The value is read back as an index into the type arrays.
	 */
	public void setActTypeIndex(int actTypeIndex){
		setSharedPreferences("acttypeindex",actTypeIndex+"");
	}
	
	//根据选择的活动index转化为Id
	public int getActTypeIdByIndex(){
		// Throws NumberFormatException if no index was saved and ArrayIndexOutOfBoundsException if
		// it is past the end. For example, typesid "7&9" with index 1 returns 9.
		int Index=Integer.parseInt(getSharedPreferences("acttypeindex"));
		String typesids=getSharedPreferences("typesid");
		String[] datas = {};
		if(typesids!=null && typesids.length()!=0){
			datas =typesids.split("&");
		}
		return Integer.parseInt(datas[Index]);
	}
	
	//根据选择的活动index转化为Count
	public int getActTypeCountByIndex(){
		int Index=Integer.parseInt(getSharedPreferences("acttypeindex"));
		// Reads the quantity list; the same index rules apply.
		String typesqntys=getSharedPreferences("typesqnty");
		String[] datas = {};
		if(typesqntys!=null && typesqntys.length()!=0){
			datas =typesqntys.split("&");
		}
		// For example, typesqnty "3&5" with index 0 returns 3; a non-numeric entry throws
		// NumberFormatException.
		return Integer.parseInt(datas[Index]);
	}
	
	//根据选择的活动index转化为name
	public String getActTypeNameByIndex(){
		int Index=Integer.parseInt(getSharedPreferences("acttypeindex"));
		String typesnames=getSharedPreferences("typesname");
		String[] datas = {};
		if(typesnames!=null && typesnames.length()!=0){
			datas =typesnames.split("&");
		}
		// The name is returned as stored, with no parsing, but the same index bounds still apply.
		return datas[Index];
	}
}
