package com.welnotec;

/** Common base of the CV engines' parameter types. */
public class BaseParams {
}
