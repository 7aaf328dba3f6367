/*
 * Push audience groups, picked by ordinal from a message's AUD key.
 */
package com.velvelio.khalafi.items;

public enum Audience
{
  all, isRated, notRated, haveTMB, noTMB, haveKhodroYar, noKhodroYar;
}
