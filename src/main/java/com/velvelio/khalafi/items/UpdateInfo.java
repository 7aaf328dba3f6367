/*
 * Mutable record of three long values named for last updates and two phone strings. They are
 * filled at once by the five-argument constructor or one at a time by setters.
 */
package com.velvelio.khalafi.items;

public class UpdateInfo
{

  /**
   * Leaves all three longs at 0 and both strings null.
   */
  public UpdateInfo()
  {
  }

  /**
   * Argument order is phones, violations, nomreManfi, then the two phone strings; the three longs
   * share a type, so swapped arguments still compile.
   */
  public UpdateInfo(long lastUpdate_phones, long lastUpdate_violations, long lastUpdate_nomreManfi, String khalafiPhone, String manfiPhone)
  {

    this.lastUpdate_phones = lastUpdate_phones;
    this.lastUpdate_violations = lastUpdate_violations;
    this.lastUpdate_nomreManfi = lastUpdate_nomreManfi;
    this.khalafiPhone = khalafiPhone;
    this.manfiPhone = manfiPhone;
  }

  public void setLastUpdate_nomreManfi(long lastUpdate_nomreManfi)
  {
    this.lastUpdate_nomreManfi = lastUpdate_nomreManfi;
  }

  public long getLastUpdate_nomreManfi()
  {
    return this.lastUpdate_nomreManfi;
  }

  public void setLastUpdate_phones(long lastUpdate_phones)
  {
    this.lastUpdate_phones = lastUpdate_phones;
  }

  public long getLastUpdate_phones()
  {
    return this.lastUpdate_phones;
  }

  public void setLastUpdate_violations(long lastUpdate_violations)
  {
    this.lastUpdate_violations = lastUpdate_violations;
  }

  public long getLastUpdate_violations()
  {
    return this.lastUpdate_violations;
  }

  public void setKhalafiPhone(String khalafiPhone)
  {
    this.khalafiPhone = khalafiPhone;
  }

  public String getKhalafiPhone()
  {
    return this.khalafiPhone;
  }

  public void setManfiPhone(String manfiPhone)
  {
    this.manfiPhone = manfiPhone;
  }

  public String getManfiPhone()
  {
    return this.manfiPhone;
  }

  private long lastUpdate_phones, lastUpdate_violations, lastUpdate_nomreManfi;
  private String khalafiPhone, manfiPhone;
}
