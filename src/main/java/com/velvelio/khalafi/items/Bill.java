/*
 * Read-only holder of five strings set once by the constructor; its argument order is billId,
 * payId, amount, date, extraLine, which differs from the field order.
 */
package com.velvelio.khalafi.items;

public class Bill
{
  private String amount;
  private String billId;
  private String payId;
  private String extraLine;
  private String date;

  public Bill(String billId, String payId, String amount, String date, String extraLine)
  {
    this.billId = billId;
    this.payId = payId;
    this.amount = amount;
    this.extraLine = extraLine;
    this.date = date;
  }

  public String getAmount()
  {
    return this.amount;
  }

  public String getBillId()
  {
    return this.billId;
  }

  public String getExtraLine()
  {
    return this.extraLine;
  }

  public String getPayId()
  {
    return this.payId;
  }

  public String getDate()
  {
    return date;
  }
}
