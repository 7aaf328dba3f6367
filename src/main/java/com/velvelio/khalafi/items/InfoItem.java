/*
 * Mutable holder for three strings, set through setVIN, setBarcode and setGovahiNumber, and two
 * flags. Both flags start true, so a new instance reports the recommendation notification and the
 * ad banner as active until a setter turns them off.
 */
package com.velvelio.khalafi.items;

public class InfoItem
{

  public void setVIN(String shasi)
  {
    vin = shasi;
  }

  public void setBarcode(String barcode)
  {
    this.barcode = barcode;
  }

  public String getBarcode()
  {
    return barcode;
  }

  public void setGovahiNumber(String govahi)
  {
    govahiNumber = govahi;
  }

  public String getVIN()
  {
    return vin;
  }

  public String getGovahiNumber()
  {
    return govahiNumber;
  }

  public void setIsActiveRecommendNotification(boolean b) 
  {
    isActiveRecommendNotification = b;
  }

  public void setIsActiveAdsBanner(boolean b) 
  {
    isActiveAdsBanner = b;
  }

  public boolean isActiveRecommendNotification()
  {
    return isActiveRecommendNotification;
  }

  public boolean isActiveAdsBanner()
  {
    return isActiveAdsBanner;
  }

  private String vin;
  private String barcode;
  private String govahiNumber;
  private boolean isActiveRecommendNotification = true;
  private boolean isActiveAdsBanner = true;
}
