// Backend replacement: the employer's company profile and feedback.
package backend;

import java.util.Map;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Company;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Companies {

	private Companies() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		m.put("getcompanyInfo", p -> ok("获取成功", info(p.company())));
		m.put("setcompanydetail", p -> {
			Company c = p.company();
			if (!"0".equals(c.authStatus))
				throw new Fail(Backend.BAD_PARAM, "公司已通过审核，资料不能修改");
			String name = p.need("companyName", "公司名称不能为空");
			synchronized (c) {
				c.companyName = name;
				c.companyType = p.get("companyType");
				c.companyAddress = p.get("companyAddress");
				c.legalRepresentative = p.get("legalRepresentative");
				c.companyScale = p.get("companyScale");
				c.contacts = p.get("contacts");
				c.contactsMobile = p.get("contactsMobile");
				c.companyTel = p.get("companyTel");
				c.companyFax = p.get("companyFax");
				c.companyProfile = p.get("companyProfile");
				c.cityName = p.get("cityName");
				c.districtName = p.get("districtName");
				c.industry = p.get("industry");
			}
			return ok("保存成功", null);
		});
		m.put("companyfeedback", p -> {
			Company c = p.company();
			s.addFeedback("company:" + c.id, p.need("usermessage", "反馈内容不能为空"));
			return ok("提交成功", null);
		});
	}

	/** The company as getcompanyInfo and the job replies show it (CompanyFrofile is the server's spelling). */
	static org.json.JSONObject info(Company c) throws Exception {
		synchronized (c) {
			return obj("CompanyId", c.id, "CompanyName", c.companyName, "AuthStatus", c.authStatus,
					"CompanyType", c.companyType, "Industry", c.industry, "CompanyAddress", c.companyAddress,
					"CityName", c.cityName, "DistrictName", c.districtName,
					"LegalRepresentative", c.legalRepresentative, "CompanyScale", c.companyScale,
					"Contacts", c.contacts, "ContactsMobile", c.contactsMobile, "CompanyTel", c.companyTel,
					"CompanyFax", c.companyFax, "CompanyFrofile", c.companyProfile);
		}
	}
}
