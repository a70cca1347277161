package com.elvano.sdk.gtarcade.ko.module;

/**
 * Host of the web screens: SdkActivity's model hosting, for models with a public
 * (WebActivity, Intent) constructor.
 */
public class WebActivity extends SdkActivity {
}
