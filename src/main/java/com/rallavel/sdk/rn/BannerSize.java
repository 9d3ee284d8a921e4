/*
 * Holds a banner's requested width and height in dp, in final fields.
 */
package com.rallavel.sdk.rn;

public class BannerSize {

  final double width;
  final double height;

  public BannerSize(double width, double height) {
    this.width = width;
    this.height = height;
  }
}
