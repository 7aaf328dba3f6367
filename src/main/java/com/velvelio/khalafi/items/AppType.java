/*
 * Three named values, Bazaar, CanDo and Myket, with no behavior.
 */
package com.velvelio.khalafi.items;

public enum AppType
{
  Bazaar, CanDo, Myket;
}
