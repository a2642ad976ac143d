/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that can not be had here: FacebookSdk
 * holds the application context it is initialized with, and ShareButton shares the content set on it
 * through an Intent.
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK's class, this one extends no ShareContent, so it holds no hashtag, people or
 * place.
 */
public final class ShareLinkContent {
  private final String contentTitle;
  private final Uri contentUrl;
  private final String quote;

  private ShareLinkContent(Builder builder) {
    contentTitle = builder.contentTitle;
    contentUrl = builder.contentUrl;
    quote = builder.quote;
  }

  public String getContentTitle() {
    return contentTitle;
  }

  public Uri getContentUrl() {
    return contentUrl;
  }

  public String getQuote() {
    return quote;
  }

  public static final class Builder {
    private String contentTitle;
    private Uri contentUrl;
    private String quote;

    public Builder setContentTitle(String contentTitle) {
      this.contentTitle = contentTitle;
      return this;
    }

    /** The link's own page gives the image; this one is not shared. */
    public Builder setImageUrl(Uri imageUrl) {
      return this;
    }

    public Builder setContentUrl(Uri contentUrl) {
      this.contentUrl = contentUrl;
      return this;
    }

    public Builder setQuote(String quote) {
      this.quote = quote;
      return this;
    }

    public ShareLinkContent build() {
      return new ShareLinkContent(this);
    }
  }
}
