/*
 * Serializable value holder for one picker entry: display text and id, plus an optional parent id
 * (cityId) and local id (numberid) supplied through the longer constructors.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import java.io.Serializable;

public class Pickers implements Serializable {


	/**
	 * A fixed value lets Java serialization accept stored instances as long as the fields still
	 * match.
	 */
	private static final long serialVersionUID = 1L;
	private String showConetnt; // 显示内容
	private String showId; // 显示Id; 
	
	public String getNumberid() {
		return numberid;
	}

	public void setNumberid(String numberid) {
		this.numberid = numberid;
	}

	private String numberid; // 传递本地Id; 

	public String getShowConetnt() {
		return showConetnt;
	}

	public String getShowId() {
		return showId;
	}

	public String getCityId() {
		return cityId;
	}

	private String cityId;//隶属于上级的ID

	public Pickers(String showConetnt, String showId) {
		this.showConetnt = showConetnt;
		this.showId = showId;
	}

	public Pickers(String showConetnt, String showId, String cityId) {
		this.showConetnt = showConetnt;
		this.showId = showId;
		this.cityId = cityId;
	}

	public Pickers(String showConetnt, String showId, String cityId,String numberid) {
		this.showConetnt = showConetnt;
		this.showId = showId;
		this.cityId = cityId;
		this.numberid = numberid;
	}


	/**
	 * Leaves every field null. Only numberid has a setter, so the other fields cannot be filled
	 * afterwards.
	 */
	public Pickers() {
	}
}
