/*
 * Holds a team's settings in app-side form: the constructor copies flags and plain values from a
 * TeamConfig response and passes the remaining fields through TeamConfigUtils parse methods to get
 * typed lists and objects. Static helpers apply the subtotal and total accuracy modes to a price
 * and map each mode code to its display label. The two code sets share values 0 to 3, while the
 * total set adds modes 4 and 5, which floor to tens and to hundreds. After construction every
 * field can be replaced through its setter.
 */
package com.bririvan.fcassistant.activitys.team.bean;

import com.bririvan.fcassistant.activitys.team.utils.TeamConfigUtils;
import com.bririvan.fcassistant.bean.AdInfo;
import com.bririvan.fcassistant.http.entry.team.TeamConfig;
import com.bririvan.fcassistant.util.BigUtil;

import java.util.List;

/**
 * 团队配置信息
 */
public class TeamConfigBean {

	/**
	 * Rounds a subtotal by the team's subtotal mode. The value is first rounded to two places with
	 * sisheWuRu, and that is already the result for mode 0 and for any unknown code; later modes
	 * work on the two-place value. Example with 12.37: mode 1 gives 12.4, mode 2 gives 12, mode 3
	 * gives 12.
	 */
	public static double getSubtotal_price_accuracy(int subtotal_accuracy,
			double subtotal) {
		double price = BigUtil.sisheWuRu(subtotal, 2);
		if (subtotal_accuracy == TeamConfigBean.SUBTOTAL_ACCURACY_KEEP1) {// 保留一位小数
			price = BigUtil.sisheWuRu(price, 1);
		} else if (subtotal_accuracy == TeamConfigBean.SUBTOTAL_ACCURACY_SISHEWURU) {// 四舍五入取整
			price = BigUtil.sisheWuRu(price, 0);
		} else if (subtotal_accuracy == TeamConfigBean.SUBTOTAL_ACCURACY_SHEQU) {// 舍去小数
			// The long cast truncates toward zero, so 12.99 becomes 12.0 and -12.99 becomes -12.0;
			// values beyond the long range clamp to its limits.
			price = (long) price;
		}
		return price;
	}

	/** 保留两位小数 */
	public static final int SUBTOTAL_ACCURACY_KEEP2 = 0;
	/** 保留一位小数 */
	public static final int SUBTOTAL_ACCURACY_KEEP1 = 1;
	/** 四舍五入取整 */
	public static final int SUBTOTAL_ACCURACY_SISHEWURU = 2;
	/** 舍去小数 */
	public static final int SUBTOTAL_ACCURACY_SHEQU = 3;

	/**
	 * Uses the same two-place first step as the subtotal version and adds two floor modes for
	 * totals; mode 0 and any code outside 1 to 5 return the two-place value. Example with 1234.56:
	 * mode 1 gives 1234.6, mode 2 gives 1235, mode 3 gives 1234, mode 4 gives 1230, mode 5 gives
	 * 1200.
	 */
	public static double getTotal_price_accuracy(int total_accuracy,
			double total) {
		double price = BigUtil.sisheWuRu(total, 2);
		if (total_accuracy == TeamConfigBean.TOTAL_ACCURACY_KEEP1) {// 保留一位小数
			price = BigUtil.sisheWuRu(price, 1);
		} else if (total_accuracy == TeamConfigBean.TOTAL_ACCURACY_SISHEWURU) {// 四舍五入取整
			price = BigUtil.sisheWuRu(price, 0);
		} else if (total_accuracy == TeamConfigBean.TOTAL_ACCURACY_SHEQU_XIAOSHU) {// 舍去小数
			price = (long) price;
		} else if (total_accuracy == TeamConfigBean.TOTAL_ACCURACY_SHEQU_GEWEI) {// 舍去个位
			// Dividing by 10, truncating and multiplying back drops the ones digit; truncation is
			// toward zero, so -1234.56 gives -1230.
			price = ((long) (price / 10)) * 10;
		} else if (total_accuracy == TeamConfigBean.TOTAL_ACCURACY_SHEQU_SHIWEI) {// 舍去十位
			// Same pattern with 100, dropping tens and ones: 1299.99 becomes 1200.
			price = ((long) (price / 100)) * 100;
		}
		return price;
	}

	/** 保留两位小数 */
	public static final int TOTAL_ACCURACY_KEEP2 = 0;
	/** 保留一位小数 */
	public static final int TOTAL_ACCURACY_KEEP1 = 1;
	/** 四舍五入取整 */
	public static final int TOTAL_ACCURACY_SISHEWURU = 2;
	/** 舍去小数 */
	public static final int TOTAL_ACCURACY_SHEQU_XIAOSHU = 3;
	/** 舍去个位 */
	public static final int TOTAL_ACCURACY_SHEQU_GEWEI = 4;
	/** 舍去十位 */
	public static final int TOTAL_ACCURACY_SHEQU_SHIWEI = 5;
	/**
	 * Maps a subtotal mode code to its Chinese display label; any code outside 0 to 3 yields an
	 * empty string, not null.
	 */
	public static String getSubtotal_accuracyStr(int a) {
		String p = "";
		if (a == TeamConfigBean.SUBTOTAL_ACCURACY_KEEP2) {// 保留两位小数
			p = "保留2位小数";
		} else if (a == TeamConfigBean.SUBTOTAL_ACCURACY_KEEP1) {// 保留一位小数
			p = "保留1位小数";
		} else if (a == TeamConfigBean.SUBTOTAL_ACCURACY_SISHEWURU) {// 四舍五入取整
			p = "小数四舍五入";
		} else if (a == TeamConfigBean.SUBTOTAL_ACCURACY_SHEQU) {// 舍去小数
			p = "舍去小数";
		}
		return p;
	}

	/**
	 * Total-mode counterpart with labels for codes 0 to 5; any other code returns an empty string.
	 * Codes 4 and 5 exist only here, so a total code must not be passed to the subtotal label
	 * method.
	 */
	public static String getTotal_accuracyStr(int a) {
		String p = "";
		if (a == TeamConfigBean.TOTAL_ACCURACY_KEEP2) {// 保留两位小数
			p = "保留2位小数";
		} else if (a == TeamConfigBean.TOTAL_ACCURACY_KEEP1) {// 保留一位小数
			p = "保留1位小数";
		} else if (a == TeamConfigBean.TOTAL_ACCURACY_SISHEWURU) {// 四舍五入取整
			p = "小数四舍五入";
		} else if (a == TeamConfigBean.TOTAL_ACCURACY_SHEQU_XIAOSHU) {// 舍去小数
			p = "舍去小数";
		} else if (a == TeamConfigBean.TOTAL_ACCURACY_SHEQU_GEWEI) {// 舍去个位
			p = "舍去个位";
		} else if (a == TeamConfigBean.TOTAL_ACCURACY_SHEQU_SHIWEI) {// 舍去十位
			p = "舍去十位";
		}
		return p;
	}

	/**
	 * Builds the bean from a TeamConfig response in one pass; every value is read from config, so
	 * a null config throws NullPointerException on the first assignment.
	 */
	public TeamConfigBean(TeamConfig config) {
		this.team_config_id = config.getTeam_config_id();
		this.team_id = config.getTeam_id();
		// Home ads and menu IDs come from the config's raw form through TeamConfigUtils, and the
		// list and object fields below follow the same pattern.
		this.home_ads = TeamConfigUtils.parseHome_ads(config.getHome_ads());
		this.home_menus = TeamConfigUtils.parseHome_menus(config
				.getHome_menus());
		this.show_ym_tongji = config.isShow_ym_tongji();
		this.show_jc_tongji = config.isShow_jc_tongji();
		this.ym_biaozhun = config.getYm_biaozhun();
		this.ym_biaozhun_formula = config.getYm_biaozhun_formula();
		this.ym_must_even_number = config.isYm_must_even_number();
		this.ym_treetypes = TeamConfigUtils.parseYm_treetypes(config
				.getYm_treetypes());
		this.ym_lengths = TeamConfigUtils.parseYm_lengths(config
				.getYm_lengths());
		this.ym_dengji = TeamConfigUtils.parseYm_dengji(config.getYm_dengji());
		this.ym_prices = TeamConfigUtils
				.parseYm_prices(config.getYm_prices());
		this.ym_price_canedit = config.isYm_price_canedit();
		this.ym_baifenbi = TeamConfigUtils.parseYm_baifenbi(config
				.getYm_baifenbi());
		this.ym_special_volume = TeamConfigUtils
				.parseYm_special_volume(config.getYm_special_volume());
		// This flag and the two price lists after it are read independently; nothing here clears
		// the lists when the flag is off.
		this.ym_is_chengshu_price = config.isYm_is_chengshu_price();
		this.ym_chengshu_prices = TeamConfigUtils
				.parseYm_chengshu_prices(config.getYm_chengshu_prices());
		this.ym_special_price = TeamConfigUtils.parseYm_special_price(config
				.getYm_special_price());
		// The accuracy codes are stored without range checks; an out-of-range code later falls
		// through the static helpers to two-place rounding and an empty label.
		this.subtotal_accuracy = config.getSubtotal_accuracy();
		this.total_accuracy = config.getTotal_accuracy();
		// The field is a boxed Double, so it can hold null.
		this.jc_price = config.getJc_price();
		this.jc_price_canedit = config.isJc_price_canedit();
		this.detail_config_title = TeamConfigUtils
				.parseDetail_config_title(config.getDetail_config_title());
		this.detail_fee_config = TeamConfigUtils.parseDetail_fee_config(config
				.getDetail_fee_config());
		this.is_add_image = config.isIs_add_image();
	}

	/**
	 * Identifiers copied from the server config; no logic in this class reads them.
	 */
	private int team_config_id;

	private int team_id;
	/** 首页我的广告 */
	private List<AdInfo> home_ads;
	/** 默认的首页的菜单列表 */
	private List<Integer> home_menus;
	/** 是否开启显示园木统计 */
	private boolean show_ym_tongji;
	/** 是否开启显示切磨统计 */
	private boolean show_jc_tongji;
	/** 园木计算标准 */
	private String ym_biaozhun;
	/** 园木计算标准的公式 */
	private String ym_biaozhun_formula;
	/** 园木材长是否必须为偶数 */
	private boolean ym_must_even_number;
	/** 园木树种 */
	private List<String> ym_treetypes;
	/** 园木长度 */
	private List<Double> ym_lengths;
	/** 园木等级 */
	private List<String> ym_dengji;

	/** 树种长度等级的单价 */
	private List<TeamPrice> ym_prices;
	/** 是否允许修改单价 */
	private boolean ym_price_canedit;
	/** 各量百分比 */
	private TeamBaifenbi ym_baifenbi;
	/** 树种等级长度的特殊材积 */
	private List<TeamSpecialVolume> ym_special_volume;
	/** 是否开启为所有树种等级长度设置的统一的径阶价 */
	private boolean ym_is_chengshu_price;
	/** 树种等级长度(为所有树种等级长度设置的统一径阶价)的径阶价 */
	private List<TeamChengshuPrice> ym_chengshu_prices;
	/** 树种等级长度(为所有树种等级长度设置的统一径阶价)的特殊径阶价 */
	private List<TeamChengshuSpecialPrice> ym_special_price;
	/** 小计精度 */
	private int subtotal_accuracy;
	/** 总计精度 */
	private int total_accuracy;
	/** 团队切磨价格 */
	private Double jc_price;
	/** 切磨价格是否允许修改 */
	private boolean jc_price_canedit;
	/** 默认的细节标题 */
	private List<TeamDetailInputTitleConfig> detail_config_title;
	/** 默认的费用配置 */
	private List<TeamFeeConfig> detail_fee_config;
	/** 是否允许添加图片 */
	private boolean is_add_image;

	public int getTeam_config_id() {
		return team_config_id;
	}

	public void setTeam_config_id(int team_config_id) {
		this.team_config_id = team_config_id;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public List<AdInfo> getHome_ads() {
		return home_ads;
	}

	public void setHome_ads(List<AdInfo> home_ads) {
		this.home_ads = home_ads;
	}

	public List<Integer> getHome_menus() {
		return home_menus;
	}

	public void setHome_menus(List<Integer> home_menus) {
		this.home_menus = home_menus;
	}

	public boolean isShow_ym_tongji() {
		return show_ym_tongji;
	}

	public void setShow_ym_tongji(boolean show_ym_tongji) {
		this.show_ym_tongji = show_ym_tongji;
	}

	public boolean isShow_jc_tongji() {
		return show_jc_tongji;
	}

	public void setShow_jc_tongji(boolean show_jc_tongji) {
		this.show_jc_tongji = show_jc_tongji;
	}

	public String getYm_biaozhun() {
		return ym_biaozhun;
	}

	public void setYm_biaozhun(String ym_biaozhun) {
		this.ym_biaozhun = ym_biaozhun;
	}

	public String getYm_biaozhun_formula() {
		return ym_biaozhun_formula;
	}

	public void setYm_biaozhun_formula(String ym_biaozhun_formula) {
		this.ym_biaozhun_formula = ym_biaozhun_formula;
	}

	public boolean isYm_must_even_number() {
		return ym_must_even_number;
	}

	public void setYm_must_even_number(boolean ym_must_even_number) {
		this.ym_must_even_number = ym_must_even_number;
	}

	public List<String> getYm_treetypes() {
		return ym_treetypes;
	}

	public void setYm_treetypes(List<String> ym_treetypes) {
		this.ym_treetypes = ym_treetypes;
	}

	public List<Double> getYm_lengths() {
		return ym_lengths;
	}

	public void setYm_lengths(List<Double> ym_lengths) {
		this.ym_lengths = ym_lengths;
	}

	public List<String> getYm_dengji() {
		return ym_dengji;
	}

	public void setYm_dengji(List<String> ym_dengji) {
		this.ym_dengji = ym_dengji;
	}

	/**
	 * Returns the live list, so a caller's edits change this bean's prices directly.
	 */
	public List<TeamPrice> getYm_prices() {
		return ym_prices;
	}

	public void setYm_prices(List<TeamPrice> ym_prices) {
		this.ym_prices = ym_prices;
	}

	public boolean isYm_price_canedit() {
		return ym_price_canedit;
	}

	public void setYm_price_canedit(boolean ym_price_canedit) {
		this.ym_price_canedit = ym_price_canedit;
	}

	public TeamBaifenbi getYm_baifenbi() {
		return ym_baifenbi;
	}

	public void setYm_baifenbi(TeamBaifenbi ym_baifenbi) {
		this.ym_baifenbi = ym_baifenbi;
	}

	public List<TeamSpecialVolume> getYm_special_volume() {
		return ym_special_volume;
	}

	public void setYm_special_volume(List<TeamSpecialVolume> ym_special_volume) {
		this.ym_special_volume = ym_special_volume;
	}

	public boolean isYm_is_chengshu_price() {
		return ym_is_chengshu_price;
	}

	public void setYm_is_chengshu_price(boolean ym_is_chengshu_price) {
		this.ym_is_chengshu_price = ym_is_chengshu_price;
	}

	/**
	 * Returns the live list; it is kept even when ym_is_chengshu_price is false.
	 */
	public List<TeamChengshuPrice> getYm_chengshu_prices() {
		return ym_chengshu_prices;
	}

	public void setYm_chengshu_prices(
			List<TeamChengshuPrice> ym_chengshu_prices) {
		this.ym_chengshu_prices = ym_chengshu_prices;
	}

	public List<TeamChengshuSpecialPrice> getYm_special_price() {
		return ym_special_price;
	}

	public void setYm_special_price(
			List<TeamChengshuSpecialPrice> ym_special_price) {
		this.ym_special_price = ym_special_price;
	}

	public int getSubtotal_accuracy() {
		return subtotal_accuracy;
	}

	/**
	 * Accepts any int; values outside the SUBTOTAL_ACCURACY codes are treated as two-place
	 * rounding by getSubtotal_price_accuracy.
	 */
	public void setSubtotal_accuracy(int subtotal_accuracy) {
		this.subtotal_accuracy = subtotal_accuracy;
	}

	public int getTotal_accuracy() {
		return total_accuracy;
	}

	/**
	 * Accepts any int; getTotal_price_accuracy treats codes outside 1 to 5 like mode 0.
	 */
	public void setTotal_accuracy(int total_accuracy) {
		this.total_accuracy = total_accuracy;
	}

	/**
	 * Returns the boxed value, so unboxing a null result into a double throws
	 * NullPointerException.
	 */
	public Double getJc_price() {
		return jc_price;
	}

	public void setJc_price(Double jc_price) {
		this.jc_price = jc_price;
	}

	public boolean isJc_price_canedit() {
		return jc_price_canedit;
	}

	public void setJc_price_canedit(boolean jc_price_canedit) {
		this.jc_price_canedit = jc_price_canedit;
	}

	public List<TeamDetailInputTitleConfig> getDetail_config_title() {
		return detail_config_title;
	}

	public void setDetail_config_title(
			List<TeamDetailInputTitleConfig> detail_config_title) {
		this.detail_config_title = detail_config_title;
	}

	public List<TeamFeeConfig> getDetail_fee_config() {
		return detail_fee_config;
	}

	public void setDetail_fee_config(List<TeamFeeConfig> detail_fee_config) {
		this.detail_fee_config = detail_fee_config;
	}

	public boolean isIs_add_image() {
		return is_add_image;
	}

	public void setIs_add_image(boolean is_add_image) {
		this.is_add_image = is_add_image;
	}

}
