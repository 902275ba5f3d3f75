/*
 * Stand-in for the AMap search SDK's suggested city, written from its caller
 * Address_Search_Activity, which only counts them; the place search suggests none.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
