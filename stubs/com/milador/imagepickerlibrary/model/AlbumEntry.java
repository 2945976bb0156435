package com.milador.imagepickerlibrary.model;

/**
 * Stand-in for the image picker library's AlbumEntry, which is not served: Events only names it as a
 * type and calls none of its members.
 */
public class AlbumEntry {
}
