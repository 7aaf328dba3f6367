/*
 * Stores code, title, bigCity, otherCity and village in array slots 0 to 4, filled by the
 * five-argument constructor in that order or one at a time by the setters.
 */
package com.velvelio.khalafi.items;

public class ViolationItem
{
  /**
   * Every slot starts null, so each getter returns null until its setter runs.
   */
  public ViolationItem()
  {
    this.fields = new String[5];
  }

  public ViolationItem(String code, String title, String bigCity, String otherCity, String village)
  {
    this.fields = new String[5];
    this.fields[0] = code;
    this.fields[1] = title;
    this.fields[2] = bigCity;
    this.fields[3] = otherCity;
    this.fields[4] = village;
  }

  public void setCode(String code)
  {
    this.fields[0] = code;
  }

  public void setTitle(String title)
  {
    this.fields[1] = title;
  }

  public void setBigCity(String bigCity)
  {
    this.fields[2] = bigCity;
  }

  public void setOtherCity(String otherCity)
  {
    this.fields[3] = otherCity;
  }

  public void setVillage(String village)
  {
    this.fields[4] = village;
  }

  public String getCode()
  {
    return this.fields[0];
  }

  public String getTitle()
  {
    return this.fields[1];
  }

  public String getBigCity()
  {
    return this.fields[2];
  }

  public String getOtherCity()
  {
    return this.fields[3];
  }

  public String getVillage()
  {
    return this.fields[4];
  }

  private String[] fields;
}
