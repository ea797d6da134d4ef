/*
 * Holds one job posting as plain string fields with getter and setter pairs, doing no validation
 * or conversion, so counts, coordinates, dates and flags are all kept as text. Home_page_adpter
 * reads it when drawing a row: it calls equals on Status, audit and Category, so those three must
 * be non-null before the bean is shown in that list.
 */
package com.aldafen.enterprise.ui.home.bean;

public class FreeTimeBean {
	/**
	 * Set as the tag on the row's title view, so row-level code can read it back.
	 */
	private String FreeTimeJobId;// 本条信息ID
	private String FreeTimeJobTitle;// 标题
	private String FreeTimeJobdetails;// 描述
	/**
	 * Compared by exact string equality with the category ids in HomeActivity.grid_list, so "03"
	 * and "3" do not match and the row gets no icon.
	 */
	private String Category;// 行业
	private String StartDateTime;// 开始
	private String EndDateTime;// 结束
	/**
	 * Shown only after passing through Util.CheckTime.
	 */
	private String ReleaseDateTime;// 发布
	private String NeedNumber;// 需求人数
	/**
	 * Both counts are concatenated as text after a label and never parsed, so a null value
	 * displays as "null".
	 */
	private String EnrollNumber;// 已报名人数
	private String ReadNumber;// 浏览人数
	private String Salary;// 薪资
	/**
	 * Only "1" and "2" change the row's status label, and only when the auth status is not "0".
	 */
	private String Status;// 状态 1.发布中 2.已过期
	private String JobAddress;// 工作地址
	/**
	 * Coordinates stay strings here; any caller needing numbers must parse them.
	 */
	private String X;// x轴坐标
	private String Y;// y轴坐标
	private String SettlementWay;// 结算方式
	private String JobRequirements;// 要求
	private String BasicRequirements;// 基本要求
	private String OtherRest;// 其他
	private String IsTop;// 是否推荐到首页
	private String Company;// 所属公司
	private String EnrollStatus;//报名状态
	private String IsFavorite;//是否收藏该职位
	private String audit;//审核状态

	public String getAudit() {
		return audit;
	}

	/**
	 * The audit field and its parameter share a name, so this. is needed; the capitalised fields
	 * below differ in case from their parameters and are assigned directly.
	 */
	public void setAudit(String audit) {
		this.audit = audit;
	}
	public String getFreeTimeJobId() {
		return FreeTimeJobId;
	}

	public void setFreeTimeJobId(String freeTimeJobId) {
		FreeTimeJobId = freeTimeJobId;
	}

	public String getFreeTimeJobTitle() {
		return FreeTimeJobTitle;
	}

	public void setFreeTimeJobTitle(String freeTimeJobTitle) {
		FreeTimeJobTitle = freeTimeJobTitle;
	}

	public String getFreeTimeJobdetails() {
		return FreeTimeJobdetails;
	}

	public void setFreeTimeJobdetails(String freeTimeJobdetails) {
		FreeTimeJobdetails = freeTimeJobdetails;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public String getStartDateTime() {
		return StartDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		StartDateTime = startDateTime;
	}

	public String getEndDateTime() {
		return EndDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}

	public String getReleaseDateTime() {
		return ReleaseDateTime;
	}

	public void setReleaseDateTime(String releaseDateTime) {
		ReleaseDateTime = releaseDateTime;
	}

	public String getNeedNumber() {
		return NeedNumber;
	}

	public void setNeedNumber(String needNumber) {
		NeedNumber = needNumber;
	}

	public String getEnrollNumber() {
		return EnrollNumber;
	}

	public void setEnrollNumber(String enrollNumber) {
		EnrollNumber = enrollNumber;
	}

	public String getReadNumber() {
		return ReadNumber;
	}

	public void setReadNumber(String readNumber) {
		ReadNumber = readNumber;
	}

	public String getSalary() {
		return Salary;
	}

	public void setSalary(String salary) {
		Salary = salary;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getJobAddress() {
		return JobAddress;
	}

	public void setJobAddress(String jobAddress) {
		JobAddress = jobAddress;
	}

	public String getX() {
		return X;
	}

	public void setX(String x) {
		X = x;
	}

	public String getY() {
		return Y;
	}

	public void setY(String y) {
		Y = y;
	}

	public String getSettlementWay() {
		return SettlementWay;
	}

	public void setSettlementWay(String settlementWay) {
		SettlementWay = settlementWay;
	}

	public String getJobRequirements() {
		return JobRequirements;
	}

	public void setJobRequirements(String jobRequirements) {
		JobRequirements = jobRequirements;
	}

	public String getBasicRequirements() {
		return BasicRequirements;
	}

	public void setBasicRequirements(String basicRequirements) {
		BasicRequirements = basicRequirements;
	}

	public String getOtherRest() {
		return OtherRest;
	}

	public void setOtherRest(String otherRest) {
		OtherRest = otherRest;
	}

	public String getIsTop() {
		return IsTop;
	}

	public void setIsTop(String isTop) {
		IsTop = isTop;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getEnrollStatus() {
		return EnrollStatus;
	}

	public void setEnrollStatus(String enrollStatus) {
		EnrollStatus = enrollStatus;
	}

	public String getIsFavorite() {
		return IsFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		IsFavorite = isFavorite;
	}

}
