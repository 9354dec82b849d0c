/*
 * An empty interface that types implement purely as a type tag.
 */
package com.renmerel.kit.library.contract;

public interface ConfigMarker {
}
