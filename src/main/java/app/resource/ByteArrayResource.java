/*
 * Wraps a non-null byte array as a u_2 resource. d() reports byte[].class, get() returns the same
 * array, c() returns its length, and b() does nothing.
 */
package app.resource;

import a3.u_2;

import java.util.Objects;

public class ByteArrayResource implements u_2<byte[]> {
  public final byte[] data;

  public ByteArrayResource(byte[] data) {
    this.data = Objects.requireNonNull(data, "Argument must not be null");
  }

  @Override
  public Class<byte[]> d() {
    return byte[].class;
  }

  @Override
  public byte[] get() {
    return data;
  }

  @Override
  public void b() {
    // Do nothing.
  }

  @Override
  public int c() {
    return data.length;
  }
}
