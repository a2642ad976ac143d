/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that can not be had here: FacebookSdk
 * holds the application context it is initialized with, and ShareButton shares the content set on it
 * through an Intent.
 */
package com.facebook.share.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.share.model.ShareLinkContent;

/** A tap with content set starts the share; without content it shares nothing. */
public class ShareButton extends Button {
  private ShareLinkContent shareContent;

  public ShareButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText("Share");
  }

  public void setShareContent(ShareLinkContent shareContent) {
    this.shareContent = shareContent;
  }

  @Override
  public boolean performClick() {
    boolean handled = super.performClick();
    if (shareContent != null) {
      Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
          .putExtra(Intent.EXTRA_SUBJECT, shareContent.getContentTitle())
          .putExtra(Intent.EXTRA_TEXT, shareContent.getQuote() + " " + shareContent.getContentUrl());
      // This stub sends a plain text chooser Intent; the real button opens Facebook's share
      // dialog.
      getContext().startActivity(Intent.createChooser(share, "Share"));
      return true;
    }
    return handled;
  }
}
