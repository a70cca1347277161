/*
 * Public fields, set directly by the game; no validation here.
 */
package com.elvano.sdk.gtarcade.ko.config;

/**
 * Pay parameters the game passes to GtarcadeSDK.pay; non-empty values are added to the pay page query.
 */
public class PayConfig {
	public String product_id;
	public String extra;
}
