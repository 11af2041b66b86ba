/*
 * Adds nothing; it is BaseSizeParame's page number under its own name.
 */
package com.hi.pejvv.volley.bean;

public class PageParame extends BaseSizeParame {
}
