package au.com.eldeza.android;

import java.util.HashMap;

/**
 * Registry of callbacks stored under generated numeric keys.
 */
public class CallbackRegistry
{
  public static CallbackRegistry instance;
  private static int sCounter = 0;

  public HashMap<String, Callback> callbacks = new HashMap<String, Callback>();

  public static class Callback
  {
  }

  /**
   * Generate the next number in the counter (1, 2, 3...).
   *
   * @return The next number.
   */

  public static int nextId()
  {
    // Pre-increment makes the first id 1. The counter is static, so ids keep rising across
    // instances.
    int returnValue = ++sCounter;

    return returnValue;
  }

  /**
   * Get a single instance of the callback registry.
   *
   * @return A callback registry.
   */

  public static CallbackRegistry getInstance()
  {
    if (instance == null) {
      instance = new CallbackRegistry();
    }
    return instance;
  }

  /**
   * Register a new callback with the registry.
   *
   * @param newCallback The callback to register.
   * @return The key under which the callback was stored.
   */

  public String register(Callback newCallback)
  {
    int callbackIndex = nextId();
    try {
      callbacks.put("" + callbackIndex, newCallback);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }
    // The key is returned even when storing threw; the error is only printed.
    return "" + callbackIndex;
  }

  /**
   * Generate a random alphanumeric token of 3 to 23 characters.
   *
   * @return The token.
   */

  public String generateToken()
  {
    long min = 3, max = 23;

    // Math.random() is in [0, 1), so rounding up gives 3 to 23 characters. For example, 0.5 gives
    // 3 + 10 = 13.
    int length = (int) Math.ceil(min + (Math.random() * (max - min)));

    String charString =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    char[] chars = charString.toCharArray();
    int charsLength = chars.length;
    StringBuffer stringBuffer = new StringBuffer();

    for (int i = 0; i < length; i++) {
      stringBuffer.append(chars[(int) (Math.random() * charsLength)]);
    }

    return stringBuffer.toString();
  }
}
