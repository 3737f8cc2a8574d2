/*
 * Plain data holder with two ad counts, two version strings and a list of AppChannel entries, all
 * as public fields.
 */
package com.bririvan.fcassistant.bean;

import com.bririvan.fcassistant.http.entry.AppChannel;

import java.util.List;

public class AdConf {
    public int ad_tencent_count;
    public int ad_toutiao_count;
    public String hide_ad_channel_versions;
	public String hide_ad_channel_versions_sample;
	public List<AppChannel> hide_ad_channels;
}
