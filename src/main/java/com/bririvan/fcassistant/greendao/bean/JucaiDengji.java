/*
 * Holds a dengji_name with a Long id, and bases equality, hashing and ordering on dengji_name
 * alone. Two objects with different ids but equal names are therefore equal, hash alike and
 * compare as 0.
 */
package com.bririvan.fcassistant.greendao.bean;

import java.util.Objects;

public class JucaiDengji implements Comparable<JucaiDengji> {
  private Long id;
  private String dengji_name;

  public JucaiDengji(Long id, String dengji_name) {
    this.id = id;
    this.dengji_name = dengji_name;
  }

  public JucaiDengji() {
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getDengji_name() {
    return dengji_name;
  }

  public void setDengji_name(String dengji_name) {
    this.dengji_name = dengji_name;
  }


  /**
   * Uses a class comparison rather than instanceof, so a subclass instance never equals a
   * JucaiDengji.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    JucaiDengji jucaiDengji = (JucaiDengji) obj;
    return Objects.equals(dengji_name, jucaiDengji.dengji_name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dengji_name);
  }

  /**
   * A null argument sorts below this object, but a null dengji_name on either side throws
   * NullPointerException.
   */
  @Override
  public int compareTo(JucaiDengji o) {
    if (o == null) {
      return 1;
    }
    return this.dengji_name.compareTo(o.dengji_name);
  }
}
