package com.hi.pejvv.volley.util;

/**
 * How a request is sent: RequestDispatcher sends POST as a form post and anything else as GET.
 */
public enum HttpMethod {
    GET,
    POST
}
