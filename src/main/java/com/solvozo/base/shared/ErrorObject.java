/*
 * Holds an error code together with an argument array whose slot 0 is the illegal value and whose
 * later slots are any extra parameters. The two-argument constructor delegates with an empty extra
 * array, so every instance has at least one slot. Equality and hashing combine the code with the
 * array's element-wise contents.
 */
package com.solvozo.base.shared;

import java.io.Serializable;
import java.util.Arrays;

public class ErrorObject implements Serializable
{

  private final String code;
  private final Object[] parameters;
  private static final String[] MESSAGES = { decode(""), decode("") };
  
  public ErrorObject(String code, Object illegalValue)
  {
    this(code, illegalValue, new Object[0]);
  }
  
  public ErrorObject(String code, Object illegalValue, Object[] parameters)
  {
    // Parameters are checked before the code, so when both are null the first message is the one
    // thrown.
    if (parameters == null)
    {
      throw new IllegalArgumentException(MESSAGES[0]);
    }

    if (code == null)
    {
      throw new IllegalArgumentException(MESSAGES[1]);
    }
    this.code = code;
    // The array is one longer than the extras: with two extra parameters it has length 3, holding
    // the illegal value at index 0 and the extras copied into indexes 1 and 2.
    this.parameters = new Object[parameters.length + 1];
    this.parameters[0] = illegalValue;
    System.arraycopy(parameters, 0, this.parameters, 1, parameters.length);
  }

  
  public String getCode()
  {
    return this.code;
  }

  
  public Object getIllegalValue() {
    return this.parameters[0];
  }

  
  public Object[] getParameter()
  {
    // Returns the internal array itself, so slot 0 is the illegal value, and writes by a caller
    // change this object's equality and hash.
    return this.parameters;
  }

  
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + ((this.code == null) ? 0 : this.code.hashCode());
    // arrayHash combines elements in the same way as Arrays.hashCode, so objects that are equal
    // under Arrays.equals get the same hash.
    result = 31 * result + arrayHash(this.parameters);
    return result;
  }

  
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ErrorObject other = (ErrorObject)obj;
    if (this.code == null) {
      if (other.code != null)
        return false;
    }
    else if (!this.code.equals(other.code))
      return false;
    // Arrays.equals compares the elements pairwise with equals; it does not look inside nested
    // arrays.
    if (!Arrays.equals(this.parameters, other.parameters))
      return false;
    return true;
  }
  
  private static int arrayHash(Object[] a) {
    if (a == null) {
      return 0;
    }
    
    int result = 1;
    
    for (Object element: a) {
      result = 31 * result + (element == null ? 0 : element.hashCode());
    }
    
    return result;
  }

  // XOR-decodes a stored message with a rotating five-value key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 109;
          break;
        case 1:
          key = 54;
          break;
        case 2:
          key = 30;
          break;
        case 3:
          key = 125;
          break;
        default:
          key = 37;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
