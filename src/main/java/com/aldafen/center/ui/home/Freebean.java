/*
 * One part-time job row: FreeTimeBean plus a salary unit, company details, an auth type and a read
 * flag. SalaryUnit, CompanyName, Authtype and Isreading can be read back; CompanyId,
 * CompanyAddress, CompanyScale, CompanyTel and CompanyFrofile have only setters in this class.
 */
package com.aldafen.center.ui.home;

import com.aldafen.enterprise.ui.home.bean.FreeTimeBean;

/**
 * 兼职列表的一行：企业端的 FreeTimeBean 加上薪资单位、公司信息、认证和已读标记
 */
public class Freebean extends FreeTimeBean {
	private String SalaryUnit;
	private String CompanyId;
	private String CompanyName;
	private String CompanyAddress;
	private String CompanyScale;
	private String CompanyTel;
	private String CompanyFrofile;
	private String Authtype;
	// 未点开过的行为 true，点开后列表里变灰
	private boolean Isreading = true;

	public String getSalaryUnit() {
		return SalaryUnit;
	}

	public void setSalaryUnit(String salaryUnit) {
		SalaryUnit = salaryUnit;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setCompanyAddress(String companyAddress) {
		CompanyAddress = companyAddress;
	}

	public void setCompanyScale(String companyScale) {
		CompanyScale = companyScale;
	}

	public void setCompanyTel(String companyTel) {
		CompanyTel = companyTel;
	}

	public void setCompanyFrofile(String companyFrofile) {
		CompanyFrofile = companyFrofile;
	}

	public String getAuthtype() {
		return Authtype;
	}

	public void setAuthtype(String authtype) {
		Authtype = authtype;
	}

	/**
	 * Named isIsreading by the JavaBean rule for a boolean field called Isreading.
	 */
	public boolean isIsreading() {
		return Isreading;
	}

	public void setIsreading(boolean isreading) {
		Isreading = isreading;
	}
}
