/*
 * Immutable value holding the wait before the next request, with equality and hash based on that
 * one number.
 */
package au.com.eldeza.android;

final class LogResponse extends BaseLogResponse {

  private final long nextRequestWaitMillis;

  LogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any BaseLogResponse with the same wait value is equal to this one, not only another
    // LogResponse.
    if (o instanceof BaseLogResponse) {
      BaseLogResponse that = (BaseLogResponse) o;
      return this.nextRequestWaitMillis == that.getNextRequestWaitMillis();
    }
    return false;
  }

  @Override
  public int hashCode() {
    long value = 1000003;
    // Folds the high 32 bits into the low bits before the XOR with 1000003. For example, a wait of
    // 5 gives 1000003 ^ 5 = 1000006.
    value ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
    return (int) value;

  }

  @Override
  public String toString() {
    return "LogResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
  }
}
