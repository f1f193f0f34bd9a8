/*
 * Integer ids for bindable properties; each one equals its name's index in DataBinderMapper's
 * lookup table.
 */
package com.alranix.lubike;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
