/*
 * Stand-in for the Play licensing client (com.google.android.vending.licensing), which no registry
 * serves. Written for this project from its callers; see the README.
 */
package com.google.android.vending.licensing;

/**
 * The signed data of a server response. The stand-in's server signs nothing, so it hands none.
 */
public class ResponseData {
}
