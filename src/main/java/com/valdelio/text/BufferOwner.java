/*
 * Marker interface with no methods; ChunkTextBuffer holds a field of this type.
 */
package com.valdelio.text;

public interface BufferOwner {
}
