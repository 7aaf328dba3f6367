/*
 * Stores row, title, personal and publicOrHeavy in array slots 0 to 3. The no-argument constructor
 * leaves every slot null, the four-argument one fills them in parameter order, and each setter
 * overwrites a single slot.
 */
package com.velvelio.khalafi.items;

public class NomreManfiItem
{
  public NomreManfiItem()
  {
    this.fields = new String[4];
  }

  public NomreManfiItem(String row, String title, String personal, String publicOrHeavy)
  {
    this.fields = new String[4];
    this.fields[0] = row;
    this.fields[1] = title;
    this.fields[2] = personal;
    this.fields[3] = publicOrHeavy;
  }

  public void setRow(String r)
  {
    this.fields[0] = r;
  }

  public void setTitle(String t)
  {
    this.fields[1] = t;
  }

  public void setPersonal(String p)
  {
    this.fields[2] = p;
  }

  public void setPublicOrHeavy(String p)
  {
    this.fields[3] = p;
  }

  public String getRow()
  {
    return this.fields[0];
  }

  public String getTitle()
  {
    return this.fields[1];
  }

  public String getPersonal()
  {
    return this.fields[2];
  }

  public String getPublicOrHeavy()
  {
    return this.fields[3];
  }

  private String[] fields;
}
