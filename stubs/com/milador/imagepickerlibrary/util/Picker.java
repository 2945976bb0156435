package com.milador.imagepickerlibrary.util;

/**
 * Stand-in for the image picker library's pick options, which are not served: Events only names
 * Picker as a type and calls none of its members.
 */
public class Picker {
}
