package com.aldafen.enterprise.util;

/**
 * The employer side's helpers: the same as the student side's.
 */
public class Util extends com.aldafen.center.util.Util {
}
