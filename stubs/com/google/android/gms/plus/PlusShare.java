/*
 * Replacement for the Google+ share builder of play-services-plus, which is not served (Google+ is gone):
 * it builds the share Intent from what is set on it.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {
  public static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";
  public static final String EXTRA_CONTENT_DEEP_LINK_ID = "com.google.android.apps.plus.CONTENT_DEEP_LINK_ID";
  public static final String EXTRA_CALL_TO_ACTION = "com.google.android.apps.plus.CALL_TO_ACTION";

  public static final class Builder {
    private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
        .setPackage("com.google.android.apps.plus");

    public Builder(Activity activity) {
    }

    public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
      intent.putExtra(EXTRA_CALL_TO_ACTION, new String[] {label, String.valueOf(uri), deepLinkId});
      return this;
    }

    public Builder setContentUrl(Uri uri) {
      intent.putExtra(EXTRA_CONTENT_URL, String.valueOf(uri));
      return this;
    }

    public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
      // Title, description and thumbnail are dropped here; the real builder also sends them with
      // the deep link ID.
      intent.putExtra(EXTRA_CONTENT_DEEP_LINK_ID, deepLinkId);
      return this;
    }

    public Builder setText(CharSequence text) {
      intent.putExtra(Intent.EXTRA_TEXT, text);
      return this;
    }

    public Intent getIntent() {
      return intent;
    }
  }
}
