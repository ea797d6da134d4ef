/*
 * Plain holder for one order, every field a String with a getter and setter and no logic of its
 * own. OrderActivity's parser creates one bean per JSON order and fills it from OrderInfo,
 * UserDetail and the nested FreeTimeJob object. The beans are then kept in the activity's static
 * lists and read by the list adapters. Fields the parser never sets stay null on the beans it
 * builds.
 */
package com.aldafen.enterprise.ui.order;

public class OrderBean {
  private  String order_id;
  private  String order_company_name;//企业名称
  /**
   * After parsing, this holds Salary and SalaryUnit joined with "/", not the order's SalaryTotal,
   * which is overwritten.
   */
  private  String order_money;//工资
  /**
   * Filled from OrderInfo's "WorkDay" value.
   */
  private  String order_time;//时间
  private  String order_address;
  /**
   * Raw OrderStatus string; "0" and "1" decide which tab the order appears on.
   */
  private  String order_type;
  private  String order_company_task;
  /**
   * Filled from OrderInfo's "OrderNo", separate from order_id, which comes from "OrderId".
   */
  private  String order_No;
  private  String order_details;
  private  String order_Category;
  private  String order_NeedNumber;
  private  String order_EnrollNumber;
  private  String order_ReadNumber;
  private  String order_Salary;
  /**
   * Not set by OrderActivity's parser, like order_company_name, order_address and the other
   * company and job listing fields here; these read as null on parsed orders.
   */
  private  String order_CompanyName;//--------企业
  private  String order_CompanAddress;//----企业地址
  private  String Jobdetails;//岗位细节
  private  String CompanyTel;//------联系方式
  private  String ReleaseDateTime;//------发布时间
  private  String JobStartDateTime;//------工作开始时间
  private  String JobEndDateTime;//-----结束时间
  /**
   * The parser sets this twice from the same "OrderDateTime" value, so the second write changes
   * nothing.
   */
  private  String OrderDateTime;//------下单时间----
  private  String PersonalEvaluation; //-------评价；---
  private  String FreeTimeJobTitle;// ---------岗位名称
  /**
   * Holds the user's AliasName, or LoginName when the alias is empty.
   */
  private  String AliasName; // ---------用户名
  

public String getAliasName() {
	return AliasName;
}

public void setAliasName(String aliasName) {
	AliasName = aliasName;
}

public String getFreeTimeJobTitle() {
	return FreeTimeJobTitle;
}

public void setFreeTimeJobTitle(String freeTimeJobTitle) {
	FreeTimeJobTitle = freeTimeJobTitle;
}

public String getPersonalEvaluation() {
	return PersonalEvaluation;
}

public void setPersonalEvaluation(String personalEvaluation) {
	PersonalEvaluation = personalEvaluation;
}

public String getOrderDateTime() {
	return OrderDateTime;
}

public void setOrderDateTime(String orderDateTime) {
	OrderDateTime = orderDateTime;
}

public String getJobStartDateTime() {
	return JobStartDateTime;
}

public void setJobStartDateTime(String jobStartDateTime) {
	JobStartDateTime = jobStartDateTime;
}

public String getJobEndDateTime() {
	return JobEndDateTime;
}

public void setJobEndDateTime(String jobEndDateTime) {
	JobEndDateTime = jobEndDateTime;
}

public String getReleaseDateTime() {
	return ReleaseDateTime;
}

public void setReleaseDateTime(String releaseDateTime) {
	ReleaseDateTime = releaseDateTime;
}

public String getOrder_CompanAddress() {
	return order_CompanAddress;
}

public void setOrder_CompanAddress(String order_CompanAddress) {
	this.order_CompanAddress = order_CompanAddress;
}

public String getJobdetails() {
	return Jobdetails;
}

public void setJobdetails(String jobdetails) {
	Jobdetails = jobdetails;
}

public String getCompanyTel() {
	return CompanyTel;
}

public void setCompanyTel(String companyTel) {
	CompanyTel = companyTel;
}

public String getOrder_No() {
	return order_No;
}

public void setOrder_No(String order_No) {
	this.order_No = order_No;
}

public String getOrder_details() {
	return order_details;
}

public void setOrder_details(String order_details) {
	this.order_details = order_details;
}

public String getOrder_Category() {
	return order_Category;
}

public void setOrder_Category(String order_Category) {
	this.order_Category = order_Category;
}

public String getOrder_NeedNumber() {
	return order_NeedNumber;
}

public void setOrder_NeedNumber(String order_NeedNumber) {
	this.order_NeedNumber = order_NeedNumber;
}

public String getOrder_EnrollNumber() {
	return order_EnrollNumber;
}

public void setOrder_EnrollNumber(String order_EnrollNumber) {
	this.order_EnrollNumber = order_EnrollNumber;
}

public String getOrder_ReadNumber() {
	return order_ReadNumber;
}

public void setOrder_ReadNumber(String order_ReadNumber) {
	this.order_ReadNumber = order_ReadNumber;
}

public String getOrder_Salary() {
	return order_Salary;
}

public void setOrder_Salary(String order_Salary) {
	this.order_Salary = order_Salary;
}

public String getOrder_CompanyName() {
	return order_CompanyName;
}

public void setOrder_CompanyName(String order_CompanyName) {
	this.order_CompanyName = order_CompanyName;
}

/**
 * Leaves every field null until a setter runs.
 */
public OrderBean() {
	
}

public String getOrder_id() {
	return order_id;
}

public void setOrder_id(String order_id) {
	this.order_id = order_id;
}

public String getOrder_company_name() {
	return order_company_name;
}

public void setOrder_company_name(String order_company_name) {
	this.order_company_name = order_company_name;
}

public String getOrder_money() {
	return order_money;
}

/**
 * Callers may overwrite this freely; the parser calls it twice per order and only the last value
 * is kept.
 */
public void setOrder_money(String order_money) {
	this.order_money = order_money;
}

public String getOrder_time() {
	return order_time;
}

public void setOrder_time(String order_time) {
	this.order_time = order_time;
}

public String getOrder_address() {
	return order_address;
}

public void setOrder_address(String order_address) {
	this.order_address = order_address;
}

public String getOrder_type() {
	return order_type;
}

public void setOrder_type(String order_type) {
	this.order_type = order_type;
}

public String getOrder_company_task() {
	return order_company_task;
}

public void setOrder_company_task(String order_company_task) {
	this.order_company_task = order_company_task;
}



}
