// Stand-in for Umeng share (com.umeng.socialize.Config): global share flags.
package com.umeng.socialize;

public class Config {
    public static boolean isUmengSina;
}
