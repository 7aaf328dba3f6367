package com.velvelio.khalafi.items;

/**
 * Four string slots at fixed indexes: 0 pay, 1 iter, 2 date, 3 extraLine. All slots start null.
 */
public class KhalafiItem
{
  public KhalafiItem()
  {
    this.fields = new String[4];
  }

  public void setPay(String p)
  {
    this.fields[0] = p;
  }

  public void setIter(String i)
  {
    this.fields[1] = i;
  }

  public void setDate(String d)
  {
    this.fields[2] = d;
  }

  public void setExtraLine(String extraLine)
  {
    this.fields[3] = extraLine;
  }

  public String getPay()
  {
    return this.fields[0];
  }

  public String getIter()
  {
    return this.fields[1];
  }

  public String getDate()
  {
    return this.fields[2];
  }

  public String getExtraLine()
  {
    return this.fields[3];
  }

  private String[] fields;
}
