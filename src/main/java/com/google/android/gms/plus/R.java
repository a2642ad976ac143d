package com.google.android.gms.plus;

public final class R {
  public static final class drawable {
    public static final int ic_plusone_medium_off_client = 0x7f060093;
    public static final int ic_plusone_small_off_client = 0x7f060094;
    public static final int ic_plusone_standard_off_client = 0x7f060095;
    public static final int ic_plusone_tall_off_client = 0x7f060096;
  }
}
