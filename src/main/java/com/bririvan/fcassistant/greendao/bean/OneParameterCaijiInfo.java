/*
 * Holds one stored result row: a Long id, name and desc strings for a biaozhunji and a biaozhun,
 * an integer diameter and a volume. The volume is kept as a String, not a number, so any
 * formatting or parsing is left to callers. There is no logic beyond the constructors and
 * accessors.
 */
package com.bririvan.fcassistant.greendao.bean;

//一元招尺结果
public class OneParameterCaijiInfo {

  private Long id;
  private String biaozhunji_name;
  private String biaozhunji_desc;
  private String biaozhun_name;
  private String biaozhun_desc;
  /**
   * Whole numbers only, defaulting to 0 when unset; a fractional value must be rounded or
   * truncated by the caller before storing.
   */
  private int diameter;
  /**
   * As text, volumes must be parsed before they can be compared or summed; a null or non-numeric
   * string is accepted here unchanged.
   */
  private String volume;

  public OneParameterCaijiInfo(Long id, String biaozhunji_name, String biaozhunji_desc, String biaozhun_name, String biaozhun_desc, int diameter, String volume) {
    this.id = id;
    this.biaozhunji_name = biaozhunji_name;
    this.biaozhunji_desc = biaozhunji_desc;
    this.biaozhun_name = biaozhun_name;
    this.biaozhun_desc = biaozhun_desc;
    this.diameter = diameter;
    this.volume = volume;
  }

  public OneParameterCaijiInfo() {
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getBiaozhunji_name() {
    return this.biaozhunji_name;
  }

  public void setBiaozhunji_name(String biaozhunji_name) {
    this.biaozhunji_name = biaozhunji_name;
  }

  public String getBiaozhunji_desc() {
    return this.biaozhunji_desc;
  }

  public void setBiaozhunji_desc(String biaozhunji_desc) {
    this.biaozhunji_desc = biaozhunji_desc;
  }

  public String getBiaozhun_name() {
    return this.biaozhun_name;
  }

  public void setBiaozhun_name(String biaozhun_name) {
    this.biaozhun_name = biaozhun_name;
  }

  public String getBiaozhun_desc() {
    return this.biaozhun_desc;
  }

  public void setBiaozhun_desc(String biaozhun_desc) {
    this.biaozhun_desc = biaozhun_desc;
  }

  public int getDiameter() {
    return this.diameter;
  }

  public void setDiameter(int diameter) {
    this.diameter = diameter;
  }

  public String getVolume() {
    return this.volume;
  }

  public void setVolume(String volume) {
    this.volume = volume;
  }
}
