/*
 * Holds a content string and two int counters that start at zero, each changed only through its
 * setter.
 */
package com.velvelio.khalafi.items;

public class NomreManfiServiceItem
{
  public String getContent()
  {
  	return content;
  }
  
  public int getNewSentNM()
  {
  	return newSentNM;
  }
  
  public void setContent(String s)
  {
  	content = s;
  }
  
  public void setNewReceiveNM(int n)
  {
  	newReceiveNM = n;
  }
  
  public void setNewSentNM(int n)
  {
  	newSentNM = n;
  }
    
  private String content;
  private int newReceiveNM, newSentNM;
}
