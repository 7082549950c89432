/*
 * Holds a payment type, a URL and an order id as plain strings, set and read through paired
 * accessors; none is validated, and each starts null.
 */
package com.solvador.cdl;

public class OrderInfo {
	private String payType;
	private String url;
	private String OrderId;
	
	public void setPayType(String payType){
		this.payType = payType;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public void setOrderId(String OrderId){
		this.OrderId = OrderId;
	}
	public String getPayType(){
		return payType;
	}
	public String getUrl(){
		return url;
	}
	public String getOrderId(){
		return OrderId;
	}
}
