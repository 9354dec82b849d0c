package com.renmerel.kit.library.contract;

/**
 * data model marker
 */
public interface ModelMarker {
}
